/*
 * Turns a launch Uri into a PlayerConfig, choosing by scheme and recording the branch in
 * licenseToken. For "fancy" with path "/license/" or "/castle/", the query is read as JSON into a
 * MediaParcel whose default URLs are fetched and merged before it becomes the config's event
 * record. Other "fancy" paths get an empty config. For "plain", the scheme-specific part is split
 * into a source URL and an optional content id. Any other scheme uses the whole Uri as the source
 * URL. ParseUriTask runs this off the main thread and yields null on any exception.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerManager;
import jp.co.ixnerex.cencplayerlib.player.core.SourceParser;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 再生用 URI の解釈
 */
public final class OfflineUriParser extends SourceParser {

    //---------------------------------------------------------------------
    private static String logTag = PlayerManager.class.getName();

    /**
     * URI をバックグラウンドで解析する
     */
    public static class ParseUriTask extends AsyncTask<Uri,Void,PlayerConfig> {

        @Override
        protected PlayerConfig doInBackground(Uri... params) {
            try {
                // Only the first Uri is parsed; any others are ignored.
                return parseSource(params[0]);
            }
            catch (Exception e) {
                Log.e(logTag, "doInBackground", e);
            }
            return null;
        }
    }

    protected static PlayerConfig parseSource(Uri uri) throws JSONException {
        PlayerConfig config;
        do
        {
            String scheme;
            if (null == uri) {
                // A null Uri is rejected with IllegalArgumentException, which ParseUriTask
                // catches.
                throw new IllegalArgumentException();
            }
            scheme = uri.getScheme();
            // *** プレフィックス毎の分類 ***
            do
            {
                // A Uri without a scheme makes this String switch throw NullPointerException,
                // which in ParseUriTask also ends as a null result.
                switch (scheme)
                {
                    case "fancy" :
                    {
                        // *** URIパスから種別判定 ***
                        switch (uri.getPath())
                        {
                            // Only these exact paths read the query, and the matched path is kept
                            // in playerVersion. "/license" without the trailing slash falls to an
                            // empty config.
                            case "/license/" :
                            case "/castle/" :
                            {
                                // *** パラメータ解析 ***
                                config = parseQueryUri(uri);
                                // *** パスを保持 ***
                                config.playerVersion = uri.getPath();
                                break;
                            }
                            default:
                                config = new PlayerConfig();
                                break;
                        }
                        break;
                    }
                    case "plain" :
                    {
                        config = new PlayerConfig();
                        // The encoded form keeps "%23" sequences intact, which the fallback split
                        // below relies on. Uri has already moved everything after the first "#"
                        // into the fragment.
                        String dataPart = uri.getEncodedSchemeSpecificPart();
                        Log.d("Launch:SPL:plain", "dataPart:" + dataPart);
                        String fragment;
                        // *** 任意のアンカーが存在する場合は抽出・合成 ***
                        if (!TextUtils.isEmpty(fragment = uri.getFragment())) {
                            dataPart = dataPart + "#" + fragment;
                        }
                        // *** #: で分画 ***
                        fragment = Pattern.quote("#:");
                        // quote makes split treat "#:" as literal text. Limit -1 keeps a trailing
                        // empty piece, so "x#:" yields content id "", and pieces after a second
                        // "#:" are dropped.
                        String[] array = dataPart.split(fragment, -1);
                        // *** コンテンツID 有り ***
                        if (2 <= array.length) {
                            config.setSourceUrl(array[0]);
                            config.setContentId(array[1]);
                        }
                        // *** コンテンツID 無し ***
                        else {
                            // *** エンコード対策 ***
                            fragment = Pattern.quote("%23:");
                            array = dataPart.split(fragment, -1);
                            // *** コンテンツID 無し ***
                            if (2 > array.length) {
                                config.setSourceUrl(array[0]);
                            }
                            // *** エンコードされたコンテンツID 有り ***
                            else {
                                config.setSourceUrl(array[0]);
                                config.setContentId(array[1]);
                            }
                        }
                        config.licenseToken = "plain";
                        break;
                    }
                    // *** その他のスキームはダウンロードとして扱う ***
                    default:
                    {
                        config = new PlayerConfig();
                        String dataPart = uri.toString();
                        Log.d("Launch:SPL:download", "dataPart:" + dataPart);
                        config.setSourceUrl(dataPart);
                        config.licenseToken = "download";
                        break;
                    }
                }
            } while (false);
        } while (false);
        return config;
    }

    /**
     * Fetches each default URL with fetchText and merges the text into the parcel. After every
     * successful merge the whole parcel is checked again recursively, so the result is true only
     * when each merge at each level succeeds. An empty list returns true at once.
     */
    private static boolean validateSources(final MediaParcel mediaParcel) {
        final ArrayList<String> urls = mediaParcel.defaultUrls;
        for (int ofs = 0x0000, length = urls.size(); ofs < length; ofs++) {
            if (!mediaParcel.mergeJson(fetchText(urls.get(ofs)))) {
                return false;
            }
            else if (!validateSources(mediaParcel)) {
                return false;
            }
        }
        return true;
    }

    public static PlayerConfig parseQueryUri(final Uri uri)
            throws JSONException
    {
        // クエリを JSON として解析
        final PlayerConfig config = new PlayerConfig();
        // parseQuery reads the encoded query text into a JSONObject; a JSONException is passed on
        // to parseSource's caller.
        final JSONObject object = parseQuery(uri.getEncodedQuery());
        final MediaParcel mediaParcel = new MediaParcel();
        // On a parse or fetch failure the config comes back without an event record but still
        // marked "fancy", so callers see the failure only as a missing record.
        if (!mediaParcel.parseObject(object)) {
            // *** 解析失敗 ***
        }
        else if (!OfflineUriParser.validateSources(mediaParcel)) {
            // *** 取得失敗 ***
        } else {
            config.setEventRecord(mediaParcel);
        }
        config.licenseToken = "fancy";
        return config;
    }
}
