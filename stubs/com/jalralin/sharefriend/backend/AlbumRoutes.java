/*
 * Backend stand-in (see Backend.java): the quick-share albums a user publishes ("share") or saves ("save"), kept in
 * the table "albums" of BrandRoutes (album_id, user_id, note, intro, cover, photos = JSON array text, album_type,
 * share_to, add_time, hit), which also serves the share list (/v1/album/list/share) and the view count (/v1/album/hit).
 */
package com.jalralin.sharefriend.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumRoutes {
    private AlbumRoutes() {
    }

    static void register() {
        // 发布/更新相册: the user's album_id of the same album_type is updated, otherwise a new album; answers album_id
        Backend.route("/v1/album/update", request -> {
            if (request.param("user_id").isEmpty()) {
                return Backend.fail(1, "请先登录");
            }
            JSONObject album = find(request.param("user_id"), request.param("album_id"));
            if (album == null || !album.optString("album_type").equals(request.param("album_type"))) {
                album = new JSONObject().put("album_id", Backend.nextId()).put("user_id", request.param("user_id"))
                        .put("add_time", System.currentTimeMillis() / 1000).put("hit", 0);
                Backend.table("albums").add(album);
            }
            for (String key : new String[] {"note", "intro", "cover", "photos", "album_type", "share_to"}) {
                album.put(key, request.param(key));
            }
            return new JSONObject().put("album_id", album.optString("album_id"));
        });

        // 收藏的相册: follow_id's albums of type save; album_id "0" the newest, oper ">" newer / "<" older than album_id
        Backend.route("/v1/album/list/save", request -> {
            long from = number(request.param("album_id"));
            List<JSONObject> albums = new ArrayList<JSONObject>();
            for (JSONObject album : snapshot()) {
                long id = album.optLong("album_id");
                if (album.optString("user_id").equals(request.param("follow_id")) && "save".equals(album.optString("album_type"))
                        && (from == 0 || ("<".equals(request.param("oper")) ? id < from : id > from))) {
                    albums.add(album);
                }
            }
            albums.sort(Comparator.comparingLong((JSONObject album) -> album.optLong("album_id")).reversed());
            int limit = (int) number(request.param("limit"));
            return new JSONObject().put("albums", new JSONArray(albums.subList(0, Math.min(limit == 0 ? 20 : limit, albums.size()))));
        });

        // 删除相册: only the user's own
        Backend.route("/v1/album/delete", request -> {
            JSONObject album = find(request.param("user_id"), request.param("album_id"));
            if (album == null) {
                return Backend.fail(1, "记录不存在");
            }
            Backend.table("albums").remove(album);
            return new JSONObject();
        });
    }

    private static JSONObject find(String userId, String albumId) {
        for (JSONObject album : snapshot()) {
            if (album.optString("album_id").equals(albumId) && album.optString("user_id").equals(userId)) {
                return album;
            }
        }
        return null;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JSONObject> snapshot() {
        List<JSONObject> rows = Backend.table("albums");
        synchronized (rows) {
            return new ArrayList<JSONObject>(rows);
        }
    }
}
