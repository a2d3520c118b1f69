package com.valtarex.telephone.telephone.bean;

/**
 * 接待列表
 */
public class MyReceptionBean {

    public static class DataBean {

        public static class PageInfoBean {

            /**
             * 预约信息
             */
            public static class ListBean {
            }
        }
    }
}
