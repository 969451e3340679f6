/*
 * Turns media strings into URIs and reads projection options for a player config. parseUri keeps a
 * string that already has a scheme and turns one without a scheme into a file URI through
 * java.io.File. downloadOf wraps config.buildEventRecord() with ae.a and maps it through
 * DownloadMetadataMapper. That mapper wraps the MediaParcel's metadata and passes it to
 * MetadataLogger, which logs it and parses it with ProjectionOptionsLoader. DownloadSupplier,
 * given to the final a, supplies ProjectionOptionsFactory.createDefault().
 */
package jp.co.ixnerex.toaster.controller;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import jp.co.ixnerex.cencplayerlib.player.core.MediaParcel;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptionsFactory;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptionsLoader;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ae;
import scala.ar;
import scala.collection.c.bj;

/**
 * プレイバックユーティリティ
 */
public final class PlaybackUtils {

    public static PlaybackUtils MODULE$ = null;
    //シングルトンインスタンス.
    static {
        new PlaybackUtils();
    }

	private PlaybackUtils() {
            MODULE$ = this;
        }

	/**
	 * 文字列をUriにパースする。スキームが無い場合はファイルパスとしてfile URIに変換する。
	 * 
	 * @param what
	 * @return パース結果
	 */
	public static Uri parseUri(String what) {
		Uri test = Uri.parse(what);
		if (TextUtils.isEmpty(test.getScheme())) {
			// File.toURI turns a path into a file: URI, for example "/sdcard/a.mp4" becomes
			// "file:/sdcard/a.mp4". A relative path is resolved against the working directory
			// first.
			return Uri.parse(new File(what).toURI().toString());
		}
		return test;
	}

	/**
	 * プレイヤー設定のメタデータを解析する。<br>
	 * メタデータを取得できない場合は既定値を返す.
	 */
	public final ProjectionOptions downloadOf(PlayerConfig config) {
            // A logger is obtained on every call and handed to the mapper, so the metadata debug
            // line carries this object's tag.
            TaggedLogger logger = TaggedLogger.tagFor(this);
            return (ProjectionOptions) ae.a(config.buildEventRecord())
                    .b(new DownloadMetadataMapper(logger))
                    .a(new DownloadSupplier());
	}

        public static final class DownloadMetadataMapper extends scala.e.f implements ar {
            public final TaggedLogger logger;

            public DownloadMetadataMapper(TaggedLogger logger) {
                this.logger = logger;
            }

            @Override
            public Object apply(Object p) {
                MediaParcel obj = (MediaParcel) p;
                return ae.a(obj.getMetadata()).a(new MetadataLogger(this));
            }

            /**  ロガー付き復号. */
            public static final class MetadataLogger extends scala.e.f implements ar {

                private final DownloadMetadataMapper outer;

                public MetadataLogger(DownloadMetadataMapper o) {
                    outer = o;
                }

                @Override
                public Object apply(Object p) {
                    JSONObject md = (JSONObject) p;
                    outer.logger.debug(new bj().f("metadata=")
                            .f(md.toString())
                            .toString());
                    // The JSON is turned into text for the debug line and again for parseOptions,
                    // so the logged text matches what is parsed.
                    return ProjectionOptionsLoader.parseOptions(md.toString());
                }
            }
        }

        public static final class DownloadSupplier extends scala.e.a_2 implements ar {

            @Override
            public Object apply() {
                // Supplies the value that downloadOf passes to a alongside the metadata chain.
                return ProjectionOptionsFactory.createDefault();
            }
        }
}
