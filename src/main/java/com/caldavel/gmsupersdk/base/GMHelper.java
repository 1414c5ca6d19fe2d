/*
 * A static holder for the single RoleInfo the game hands in. setInfo replaces it and getInfo
 * returns the latest one, or null before the first call. Controllers read it when they build a
 * request, so a later setInfo affects the next request.
 */
package com.caldavel.gmsupersdk.base;

/**
 * Holds the role info that the game hands in.
 */
public class GMHelper {
    private static RoleInfo info;

    public static void setInfo(RoleInfo roleInfo) {
        info = roleInfo;
    }

    public static RoleInfo getInfo() {
        return info;
    }

    /**
     * Immutable: all seven values are fixed by the constructor and only have getters.
     */
    public static class RoleInfo {
        private final String super_user_id;
        private final String game_id;
        private final String role_id;
        private final String role_name;
        private final String cp_role_id;
        private final String platform_id;
        private final String server_id;

        /**
         * Every argument is a String, so swapped arguments still compile. The order is
         * super_user_id, game_id, role_id, role_name, cp_role_id, platform_id, server_id; Start
         * passes "10001", "1", "player1" first.
         */
        public RoleInfo(String super_user_id, String game_id, String role_id, String role_name,
                        String cp_role_id, String platform_id, String server_id) {
            this.super_user_id = super_user_id;
            this.game_id = game_id;
            this.role_id = role_id;
            this.role_name = role_name;
            this.cp_role_id = cp_role_id;
            this.platform_id = platform_id;
            this.server_id = server_id;
        }

        public String getSuper_user_id() {
            return super_user_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCp_role_id() {
            return cp_role_id;
        }

        public String getPlatform_id() {
            return platform_id;
        }

        public String getServer_id() {
            return server_id;
        }
    }
}
