/*
 * Static helpers for the copy and delete flow. chainDeletion packs a delete task for one file and
 * a follow-up Runnable into a RunnableQueueRunner, with the delete placed first.
 * findMatchingEntries keeps only the files that exist and takes their parent paths. It then
 * collects the loaded content sources that own a hidden directory entry whose name equals one of
 * those paths. MODULE$ refers to the single instance, which the class builds while it is being
 * initialized.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;

import java.io.File;

import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;

import scala.aj;
import scala.ar;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bm;
import scala.collection.ck;
import scala.collection.cm;

public final class CopyTargets {
    /**
     * Set by the private constructor during static initialization; neither static method reads it.
     */
    public static CopyTargets MODULE$ = null;

    static {
        new CopyTargets();
    }

    private CopyTargets() {
        MODULE$ = this;
    }

    /**
     * ファイルを削除してから続きの処理を実行する Runnable を作る.
     */
    public static Runnable chainDeletion(Context context, File file, Runnable then) {
        Runnable[] tasks = new Runnable[2];
        // The single file is wrapped in a one-element collection because DeleteTaskFactory.create
        // accepts a collection, and it receives the caller's context.
        tasks[0] = DeleteTaskFactory.create(
                (bk) bl.MODULE$.a(aj.a((Object[]) new File[] {
                        file
                })),
                context);
        // The follow-up sits at index 1, after the deletion task at index 0.
        tasks[1] = then;
        bm wrapped = aj.a((Object[]) tasks);
        return new RunnableQueueRunner(wrapped);
    }


    /**
     * 存在するファイルの親ディレクトリを非表示設定に持つソースを集める.
     */
    public static bk<ContentSource> findMatchingEntries(bk<File> files, final Context context) {
        // Tests each file with File.exists, so files already removed do not contribute a parent
        // path.
        class ExistsFunction extends scala.e.f<File, Object> implements ar {
            @Override
            public Object apply(File file) {
                return file.exists();
            }
        }
        // Maps a file to its parent path string; File.getParent returns null when the path has no
        // parent, e.g. new File("a.txt").
        class ParentPathFunction extends scala.e.f<File, Object> implements ar {
            @Override
            public Object apply(File file) {
                return file.getParent();
            }
        }
        final scala.collection.immutable.ac parents =
                ((cm) ((ck) files.h(new ExistsFunction()))
                        .b(new ParentPathFunction(),
                                bl.MODULE$.a())).N_();
        if (parents.J_())
            return (bk) bl.MODULE$.a(scala.collection.immutable.x.MODULE$);
        // Sources are loaded from settings only after the parent paths have been computed.
        return (bk) SourceLoader.loadSources(context)
                .c(new scala.e.f<ContentSource, Object>() {
                    @Override
                    public Object apply(final ContentSource source) {
                        return (bk) source.getEntries().i(new scala.e.f<DirProp, Object>() {
                            @Override
                            public Object apply(DirProp entry) {
                                // Visible entries are rejected before any name comparison.
                                if (!entry.isHidden())
                                    return false;
                                final String name = entry.getName();
                                return parents.c(new scala.e.f<Object, Object>() {
                                    @Override
                                    public Object apply(Object parent) {
                                        // Null-safe match: a null entry name only equals a null
                                        // parent, as produced for a file given without a
                                        // directory.
                                        return name == null ? parent == null : name.equals(parent);
                                    }
                                });
                            }
                        }).b(new scala.e.f<DirProp, Object>() {
                                    @Override
                                    public Object apply(DirProp e) {
                                        // Each matching entry is replaced by the source that owns
                                        // it, so the result holds sources rather than entries.
                                        return source;
                                    }
                                },
                                bl.MODULE$.a());
                    }
                }, bl.MODULE$.a());
    }
}
