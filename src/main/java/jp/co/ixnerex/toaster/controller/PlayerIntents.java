/*
 * Builds intents that open a video player activity. The projection options come from the caller
 * or, failing that, from the file's stored metadata. createPlayerIntent resolves those options,
 * picks the activity class from them, and writes the playback flags and preferences as extras.
 * Projection extras are added only when the options hold a valid projection, and post-play and
 * data extras only when a file is given. play is the URI entry point: file URIs go through a File,
 * and other URIs are set as the intent data.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.ContentFileTypes;
import jp.co.ixnerex.toaster.download.metadata.ProjectionOptions;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.BoolExtraKey;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.ExtrasEditor;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.IntExtraKey;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.PostPlayExtraKey;
import jp.co.ixnerex.toaster.video.VideoIntentExtras.StringExtraKey;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

import scala.ae;
import scala.aj;
import scala.ar;
import scala.collection.c.bj;
import scala.collection.cn;
import scala.collection.immutable.an;

public final class PlayerIntents {
    private PlayerIntents() {

	MODULE$ = this;
    }

    public static PlayerIntents MODULE$;

    static {
        new PlayerIntents();
    }

    public static Intent createPlayerIntent(Context context, final File file, ProjectionOptions options) {
        PlayerPreferences preferences = new PlayerPreferences(context);
        // Used when options is null: it takes sourceFile through ae.a, maps it with
        // FileContentMapper, then applies DefaultDownloadSupplier.
        class ProjectionLookup extends scala.e.a_2 implements ar {
            File sourceFile;
            public ProjectionLookup(File sourceFile) {
                super();
                this.sourceFile = sourceFile;
            }

            @Override
            public Object apply() {


                final scala.ad fileOption = ae.a(sourceFile);

                final FileContentMapper f =
                    new FileContentMapper();

                final DefaultDownloadSupplier g =
                    new DefaultDownloadSupplier();

                ProjectionOptions maybeOptions = (ProjectionOptions) fileOption.a(f).a(g);
                return maybeOptions;
            }

        }
        ProjectionOptions maybeProjectionOptions = (ProjectionOptions) (ae.a(options)).a(new ProjectionLookup(file));
        // The activity class depends on the options, so they must be resolved before the Intent is
        // created.
        Intent intent = new Intent(context, resolveActivityClass(context, maybeProjectionOptions));

        ExtrasEditor editor = new ExtrasEditor(intent);

        // PLAY and FINISH_ON_COMPLETE are always true. The next two come from the user's player
        // preferences and REACQUIRE_RIGHTS from the traits.
        editor.putBoolArg(BoolExtraKey.PLAY, true);
        editor.putBoolArg(BoolExtraKey.FINISH_ON_COMPLETE, true);
        editor.putBoolArg(BoolExtraKey.FULLSCREEN, preferences.isFullscreen());
        editor.putBoolArg(BoolExtraKey.SHOW_BUFFERING, preferences.isShowBuffering());
        editor.putBoolArg(BoolExtraKey.REACQUIRE_RIGHTS, TraitsHolder.getTraits().isReacquireRights());
        // The method, stereo mode, elevation and view-angle extras are written only for a valid
        // projection, matching the choice of the VR activity in resolveActivityClass.
        if (maybeProjectionOptions.hasValidProjection()) {
            editor.putStringArg(StringExtraKey.METHOD, maybeProjectionOptions.projection());
            editor.putStringArg(StringExtraKey.MULTIPLEX, maybeProjectionOptions.stereoMode());
            editor.putIntArg(IntExtraKey.ANGLE_OF_ELEVATION, maybeProjectionOptions.domeTilt());
            editor.putIntArg(IntExtraKey.ANGLE_OF_VIEW, maybeProjectionOptions.domeRotation());
        }
        // With a null file, as play passes for non-file URIs, neither the post-play intent nor the
        // data is set here.
        if (file != null) {

            final class PostPlayIntent extends scala.e.f implements ar {
                    public PostPlayIntent(ExtrasEditor editorRef) {
                        super();
                        this.editorRef = editorRef;
                    }

                    private final ExtrasEditor editorRef;

                    @Override
                    public Object apply(Object obj) {

                        // Wraps the stored post-play URL string in an ACTION_VIEW intent stored
                        // under POST_PLAY_INTENT.
                        return editorRef.putParcelableArg(PostPlayExtraKey.POST_PLAY_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse((String) obj)));

                    }

                }
           ContentFileTypes.wrapFileCopy(file).loadPostPlayUrl().g( new PostPlayIntent(editor)
           );

            // Sets a file scheme URI built from the path.
            intent.setData(Uri.fromFile(file));
        }
        return intent;
    }

    /**
     * Starts from the name of the ex player activity, switching to the VR player's name when the
     * projection is valid. It loads that class only when cn.c accepts the name. In any other case,
     * including a non-fatal error while loading, it returns the built-in VideoPlayerActivity.
     */
    private static Class resolveActivityClass(Context context, ProjectionOptions options) {
        String className = context.getString(R.string.video_player_ex_activity);

        if (options.hasValidProjection()) {
            className = context.getString(R.string.video_vr_player_activity);
        }
        try {
            if (cn.c(new an(aj.a(className)) )) {
                return Class.forName(className);
            }
        } catch (Throwable t) {
            // Fatal errors propagate; others fall back to the built-in player
            scala.ad<Throwable> nonFatal = scala.g.a.i.a(t);
            if (nonFatal.a()) {
                throw PlayerIntents.<RuntimeException>sneakyThrow(t);
            }
            Throwable e = nonFatal.b();
            // The failure is logged with the class name, and the fallback below is used.
            Log.w("PlayerIntent", new bj().f("Class.forName(").f(className).f("): ").toString(), e);
        }


        return VideoPlayerActivity.class;
    }

    /**
     * For a file URI, the URI is turned into a File through java.net.URI, so the file's metadata
     * can supply projection options. Any other scheme gets a file-less intent with the URI as its
     * data.
     */
    public static void play(Context context, Uri uri) {
        try {
            Intent intent = "file".equals(uri.getScheme()) ?
                createPlayerIntent(context, new File(new URI(uri.toString())), null) :
                createPlayerIntent(context, null, null).setData(uri);

            context.startActivity(intent);
        } catch (URISyntaxException e) {
            // Rethrows URISyntaxException unwrapped, so callers see the checked exception itself.
            throw PlayerIntents.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause; this
        // line always throws.
        throw (T) thrown;
    }

}
