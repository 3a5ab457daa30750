/*
 * Turns one JSON object into a GameTO by copying the top-level fields, the nested PKG download
 * fields and the SNAPSHOTS string array. It then checks the disk: a game the ArcadeManager lists
 * as neither downloaded nor downloading is registered as downloaded when a file named from its
 * download URL exists in the default directory. getDataType reports the Clz.GameTO name as this
 * parser's type key.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.json;

import com.dorrevik.android.base.data.extra.JsonParser;
import com.dorrevik.android.base.exception.ParserException;
import com.zennomex.xarcade.quanhuangjiuba.ArcadeManager;
import com.zennomex.xarcade.quanhuangjiuba.data.to.Clz;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.download.FileHelper;
import com.zennomex.xarcade.quanhuangjiuba.util.LOG;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameTOParser implements JsonParser<GameTO> {

    @Override
    public String getDataType() {
        return Clz.GameTO.name();
    }

    @Override
    public GameTO parseObject(JSONObject obj) throws ParserException {
        GameTO to = new GameTO();
        // The opt* getters never throw for a missing key: optLong and optInt give 0 and optString
        // gives an empty string.
        to.id = obj.optLong("ID");
        to.icon = obj.optString("ICON");
        to.name = obj.optString("NAME");
        to.desc = obj.optString("DESCRIPTION");
        to.language = obj.optString("LANGUAGE_TYPE");
        to.category = obj.optString("CATEGORY");

        // Without a PKG object, downUrl, cntUrl, fileSize, dplusx and num_by_button keep their
        // field defaults (null or 0).
        if (obj.has("PKG")) {
            JSONObject pkg = obj.optJSONObject("PKG");
            to.downUrl = pkg.optString("DOWN_URL");
            to.cntUrl = pkg.optString("URL");
            to.fileSize = pkg.optLong("FILE_SIZE");
            to.dplusx = pkg.optInt("DPLUSX");
            to.num_by_button = pkg.optInt("NUM_BY_BUTTON");
        }

        if (obj.has("SNAPSHOTS")) {
            JSONArray arr = obj.optJSONArray("SNAPSHOTS");
            // The array is sized to the JSON length, so an element that getString cannot read
            // stays null while the others are still copied.
            to.snapshontArr = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                try {
                    to.snapshontArr[i] = arr.getString(i);
                } catch (JSONException e) {
                }
            }
        }

        // Register games whose rom file already exists on disk as downloaded
        try {
            ArcadeManager arcadeManager = ArcadeManager.getInstance();
            LOG.hj("parseObject", "000");
            // Only games the manager knows neither as downloaded nor downloading are checked
            // against the disk.
            if (!arcadeManager.IsDownloaded(to.id) && !arcadeManager.isDownloading(to.id)) {
                String fileName = ArcadeManager.getEmulatorGameFileNameByUrl(to.downUrl);
                LOG.hj("parseObject", "111 " + fileName);
                File dir = FileHelper.getDefaultDIR();
                File file = new File(dir, fileName);
                if (file.exists()) {
                    LOG.hj("parseObject", "222  " + fileName);
                    arcadeManager.addDownloadedTO(to);
                }
            }
        } catch (Exception e) {
            LOG.hj("parseObject", "" + e);
        }
        return to;
    }
}
