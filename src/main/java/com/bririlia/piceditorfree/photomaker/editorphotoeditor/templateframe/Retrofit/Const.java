/*
 * Holds the string constants shared by the networking code: the server base URL, endpoint file
 * names resolved against it, and field and key names.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit;

public interface Const {
    /**
     * Read once at class initialization; Retrofit rejects base URLs lacking a trailing slash, so
     * overrides must keep it.
     */
    String BASE_URL = System.getProperty("backend.url", "https://backend.example/");
    String USERS = "users.php";
    String FRAMES = "frames.php";
    String TOKEN = "token.php";
    String CATEGORY = "category_list";
    String FAVOURITE = "favourite.php";
    String UNFAVOURITE = "unfavourite.php";
    String FAVOURITE_FETCH = "favourite_fetch.php";
    String FAVOURITE_UID = "user_id";
    String FAVOURITE_FID = "frame_id";

    String TOKEN_token = "token";
    String IS_LOGIN = "islogin";
    // database key....
    String ID = "id";
    String FIRST_NAME = "firstname";
    String LAST_NAME = "lastname";
    String PASSWORD = "password";
    String MAIL = "mail";
    String MOBILE = "mobile";
    String FLAG = "flag";


    String USER = "user";
    String SAVE_USER = "1";
    String UPDATE_USER = "2";
    String VARIFY_USER = "5";
    /**
     * Form field name that fetchFrames sends the category under.
     */
    String CATEGORY_ID = "category";
    String MY_PREF = "mypref";
}
