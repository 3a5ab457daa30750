/*
 * Robolectric tests of the HTTP data layer against a local server. HttpUrlConnectionStack is
 * checked for sending headers, form posts and cookies and for inflating gzip replies, and
 * HttpResponseWrapper is checked over Apache responses. HttpRequestExecutor is checked for
 * retrying with a growing timeout and for answering from a Cache, and RequestQueue for failing a
 * request no executor takes. TEXT holds non-ASCII JSON, so byte-exact comparisons also show that
 * UTF-8 survives compression and decoding.
 */
package com.dorrevik.android.base.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorrevik.android.base.AsyncObserver;
import com.dorrevik.android.base.data.extra.CommandDummyParser;
import com.dorrevik.android.base.data.extra.JsonRequest;
import com.dorrevik.android.base.exception.DALException;
import com.zennomex.xarcade.quanhuangjiuba.TestSupport;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP through HttpUrlConnectionStack and HttpResponseWrapper, and the executor's retry and cache (L1). */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestExecutorTest {
    private static final byte[] TEXT = "{\"a\":\"文字\"}".getBytes(StandardCharsets.UTF_8);

    private TestSupport.Server server;
    private HttpStack stack;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.Server();
        // One stack serves every request in a test, so the POST below can carry the cookie that
        // /gz set.
        stack = HttpUrlConnectionStack.newInstance(null, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Closing the GZIPOutputStream in try-with-resources writes the gzip trailer before the bytes
     * are read out.
     */
    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private JsonRequest<Object> request(String path) {
        return new JsonRequest<Object>(Uri.parse(server.url(path)), null);
    }

    private HttpRequestExecutor<Object> executor(Cache cache) {
        // The parser only decodes the raw bytes as UTF-8, so results compare as plain strings.
        // Passing null gives an executor without a cache.
        return new HttpRequestExecutor<Object>(stack, (request, raw) -> new String(raw, StandardCharsets.UTF_8), cache);
    }

    @Test
    public void sendsHeadersPostsAndCookiesAndReadsGzip() throws Exception {
        byte[] zipped = gzip(TEXT);
        server.handle("/gz", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
            TestSupport.Server.send(exchange, 200, zipped);
        });
        // Echoes the Cookie header it received; String.valueOf turns a missing header into "null".
        // The reply therefore shows whether the sid cookie from /gz was sent.
        server.handle("/post", exchange -> TestSupport.Server.send(exchange, 201,
                String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes(StandardCharsets.UTF_8)));

        HttpResponseWrapper response = stack.performRequest(request("/gz"), null);
        assertEquals(200, response.getStatusCode());
        // This equals TEXT only if the reply, marked Content-Encoding gzip, was inflated.
        assertArrayEquals(TEXT, response.getBytes());

        JsonRequest<Object> post = new JsonRequest<Object>(Uri.parse(server.url("/post")), null) {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("HEAD", "h1");
            }
        };
        post.addPostParams(Collections.singletonMap("k", "a b"));
        response = stack.performRequest(post, null);
        assertEquals(201, response.getStatusCode());
        assertTrue(new String(response.getBytes(), StandardCharsets.UTF_8).startsWith("sid=42"));
        // Index 1 is the second request this server saw, the POST. Its form-encoded body turns the
        // space in "a b" into "+", and the overridden getHeaders supplies HEAD=h1.
        assertEquals("POST /post k=a+b HEAD=h1", server.requests.get(1));

        server.answer("/busy", 503, "busy");
        // A 503 comes back as an ordinary response with its body rather than as an exception.
        response = stack.performRequest(request("/busy"), null);
        assertEquals(503, response.getStatusCode());
        assertEquals("busy", new String(response.getBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void wrapsApacheResponsesPlainAndGzipped() throws Exception {
        BasicHttpResponse zipped = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        zipped.setEntity(new ByteArrayEntity(gzip(TEXT)));
        zipped.addHeader("Content-Encoding", "gzip");
        BasicHttpResponse plain = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found");
        plain.setEntity(new ByteArrayEntity(TEXT));

        assertArrayEquals(TEXT, new HttpResponseWrapper(zipped).getBytes());
        HttpResponseWrapper wrapper = new HttpResponseWrapper(plain);
        assertArrayEquals(TEXT, wrapper.getBytes());
        assertEquals(404, wrapper.getStatusCode());
        assertFalse(wrapper.isNull());
        // A 204 with no entity still yields an empty byte array, not null.
        assertEquals(0, new HttpResponseWrapper(new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content")).getBytes().length);
    }

    @Test
    public void retriesWithAGrowingTimeout() throws Exception {
        int[] calls = { 0 };
        // The pre-increment runs before the comparison: calls 1 and 2 get 503, and call 3 gets
        // 200.
        server.handle("/flaky", exchange -> TestSupport.Server.send(exchange, ++calls[0] < 3 ? 503 : 200, TEXT));
        JsonRequest<Object> request = request("/flaky");
        // Timeout 1000 ms, at most 2 retries, multiplier 1. Each retry adds timeout times
        // multiplier, so the timeout goes 1000, 2000, 4000, as asserted below.
        request.setRetryPolicy(new DefaultRetryPolicy(1000, 2, 1.f));

        Response<Object> response = executor(null).exec(request);

        assertEquals("{\"a\":\"文字\"}", response.getResult());
        assertEquals(4000, request.getTimeoutMs());
        assertEquals(3, calls[0]);
        // No context matches /missing, so the server answers 404, and the executor reports this as
        // an IOException error.
        assertTrue(executor(null).exec(request("/missing")).getError() instanceof java.io.IOException);
    }

    @Test
    public void answersFromCacheOnlyWithinItsExpiryUnlessTheRequestIgnoresIt() throws Exception {
        server.answer("/data", 200, "cached");
        HttpRequestExecutor<Object> executor = executor(new Cache(0));
        JsonRequest<Object> request = request("/data");
        request.setShouldCache(true);
        // The first call goes to the network, and since shouldCache is set the reply is stored.
        assertFalse(executor.exec(request).isFromCache());

        // With the server gone, only a cached answer can give a result, and the stored entry is
        // not used until the request ignores its expiry.
        server.stop();
        assertNull(executor.exec(request).getResult());
        request.setIgnoreCacheExpiredTime(true);
        Response<Object> cached = executor.exec(request);
        assertTrue(cached.isFromCache());
        assertEquals("cached", cached.getResult());
    }

    @Test
    public void queueAnswersAFailureWhenNoExecutorRunsTheRequest() throws Exception {
        Object[] result = { null };
        // The fresh queue has no executor registered, so the observer must receive a DALException
        // rather than data.
        new RequestQueue().add(new JsonRequest<Object>(Uri.parse(server.url("/x")), new AsyncObserver<Object, Throwable>() {
            public void onSuccess(Object data) { result[0] = data; }
            public void onFailure(Throwable e) { result[0] = e; }
        }));
        TestSupport.await(() -> result[0] != null);
        assertTrue(result[0] instanceof DALException);
        // CommandDummyParser gives back its input unchanged.
        assertEquals("out", new CommandDummyParser().parseObject("out"));
    }
}
