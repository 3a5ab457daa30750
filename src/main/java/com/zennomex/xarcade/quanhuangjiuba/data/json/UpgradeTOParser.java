/*
 * Maps an upgrade reply onto an UpgradeTO: DOWN_URL goes to url, URL to cntUrl, DESC to desc, VC
 * to newVersion and IS_FORCE_UPGRADE to isForceUpgrade. Missing keys give empty strings or 0.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.json;

import com.dorrevik.android.base.data.extra.JsonParser;
import com.dorrevik.android.base.exception.ParserException;
import com.zennomex.xarcade.quanhuangjiuba.data.to.Clz;
import com.zennomex.xarcade.quanhuangjiuba.data.to.UpgradeTO;

import org.json.JSONObject;

public class UpgradeTOParser implements JsonParser<UpgradeTO> {

    @Override
    public String getDataType() {
        return Clz.UpgradeTO.name();
    }

    @Override
    public UpgradeTO parseObject(JSONObject obj) throws ParserException {
        UpgradeTO to = new UpgradeTO();
        try {
            to.url = obj.optString("DOWN_URL");
            to.cntUrl = obj.optString("URL");
            to.desc = obj.optString("DESC");
            to.newVersion = obj.optInt("VC");
            // The force flag stays an int, so an absent key reads as 0.
            to.isForceUpgrade = obj.optInt("IS_FORCE_UPGRADE");
        } catch (Exception e) {
        }
        return to;
    }

}
