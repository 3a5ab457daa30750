/*
 * Builds the Uri and URL strings the app uses to reach its web service. Most are paths appended to
 * the static BASE_URI, so reassigning that field moves all of them, while the feedback and
 * version-check addresses are fixed. Caller-supplied query values pass through Uri.encode before
 * they are joined in.
 */
package com.zennomex.xarcade.quanhuangjiuba.data;

import android.net.Uri;

public class UriUtil {
    
    /**
     * Public and not final; it must end with "/" because every path is appended without a
     * separator.
     */
    public static String BASE_URI = "http://api.arcade-service.example/";
    
   
    public static Uri getStartlogUri()
    {
        return Uri.parse(BASE_URI + "game/startlog");
    }
    
    public static Uri getAdvUri()
    {
        return Uri.parse(BASE_URI + "listadv");
    }
    
    
    public static Uri getSearchUri(String key)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(BASE_URI).append("game/search?");
        // The key is encoded so spaces or "&" inside it stay within the k value; paging is fixed
        // at page 1 with up to 1000 results.
        buffer.append("&").append("k=").append(Uri.encode(key));
        buffer.append("&").append("pn=").append(1);
        buffer.append("&").append("ps=").append(1000);
        String s = buffer.toString();
        return Uri.parse(s);
    }
 

    public static Uri getMoreGameListUri(int pn, int ps)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(BASE_URI).append("game/more?");
        buffer.append("&").append("pn=").append(pn);
        buffer.append("&").append("ps=").append(ps);
        // pn and ps are written exactly as given; sort is always 2.
        buffer.append("&").append("sort=").append(2);
        String s = buffer.toString();
        return Uri.parse(s);
    }
    
    public static Uri getExceptionUri(String e)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(BASE_URI).append("exception?e=").append(Uri.encode(e));
        String s = buffer.toString();
        return Uri.parse(s);
    }
    
    public static Uri getExceptionUri()
    {
        return Uri.parse(BASE_URI + "exception");
    }
    
    public static String getFeedbackUrl() {
        return "http://apps.arcade-service.example/gofeedback.html";
    }
    
    public static Uri getCheckVersionUrl() {
        return Uri.parse("http://apps.arcade-service.example/upgrade");
    }
    
}
