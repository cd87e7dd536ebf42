package com.zenvorio.carlife;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name. Any code that requires or grants it must use this exact string.
         */
        public static final String JPUSH_MESSAGE = "com.zenvorio.carlife.permission.JPUSH_MESSAGE";

        /** Signature permission that receivers below API 33 ask of broadcasters: only this app holds it. */
        public static final String APP_BROADCAST = "com.zenvorio.carlife.permission.APP_BROADCAST";
    }
}
