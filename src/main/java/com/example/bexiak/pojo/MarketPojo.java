/*
 * Plain bean for one market entry on the home list; each getter returns exactly what its setter
 * stored, or null until it is set.
 */
package com.example.bexiak.pojo;

public class MarketPojo {
    private String title;
    /**
     * Loaded by WebViewActivity when the row is tapped, with the title used as the page header.
     */
    private String url;
    /**
     * HomeTitleAdapter appends this to Config.URL_HOMEIMG to build the logo image address.
     */
    private String logo;
    private String num;
    private String advantage;
    private String platform_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }
}
