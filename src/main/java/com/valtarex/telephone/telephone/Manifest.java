package com.valtarex.telephone.telephone;

/**
 * Custom permission names, each prefixed with the app package.
 */
public final class  Manifest {
    public static final class permission {
        /**
         * 接受 JPush 的自定义消息的权限
         */
        public static final String JPUSH_MESSAGE = "com.valtarex.telephone.telephone.permission.JPUSH_MESSAGE";
        /**
         * 接受 MiPush 的自定义消息的权限
         */
        public static final String MIPUSH_RECEIVE = "com.valtarex.telephone.telephone.permission.MIPUSH_RECEIVE";
    }
}
