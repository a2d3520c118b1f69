package com.valtarex.telephone.telephone.net;

public class AppUrl {

    /**
     * The CRM server's address, from the crm.baseUrl setting; by default the stand-in on this
     * machine.
     */
    public static String getBaseUrl(String path) {
        return System.getProperty("crm.baseUrl", "http://localhost:8089") + path;
    }
}
