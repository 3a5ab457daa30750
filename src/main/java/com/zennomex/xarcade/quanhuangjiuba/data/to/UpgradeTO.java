/*
 * Upgrade data filled by UpgradeTOParser: URLs, description, new version and force flag.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

public class UpgradeTO extends ResTO {

    public String url;          //下载地址
    public String cntUrl;
    public String desc;
    public int newVersion;
    public int isForceUpgrade;
    public Clz clz = Clz.UpgradeTO;
}
