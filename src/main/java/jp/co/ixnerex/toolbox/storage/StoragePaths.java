package jp.co.ixnerex.toolbox.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** ファイルへの絶対パスを扱うのに便利なヘルパ。 */
public final class StoragePaths {

    /**
     * このファクトリでの path マッチャ。
     * 
     * <p>
     * キーの集合の中を舐めて、対象のパスが {@link Object#toString()} で前方一致する
     * 最も長いキーを返します。
     * 
     */
    public static final class PathMatcher<T> {
        /**
         * マッチャに与えられたパス。
         * 
         * <p>
         * {@link StoragePaths#canonicalPath(File)} で正規化された値。
         */
        private final String path;

        /** 今までに与えられたキーの集合を舐めて、最も長くマッチしたもの。 */
        private T best;

        /** {@link #best} の長さ。 */
        private int bestLength;

        /**
         * 対象のパス {@code path} が与えられたマッチャを生成する。
         * 
         * @param path 対象のパス
         */
        public PathMatcher(final String path) {
            // The canonical form resolves "..", "." and symbolic links, so a link is matched by
            // its target. On failure the raw path is used.
            this.path = StoragePaths.canonicalPath(new File(path));
            this.best = null;
            // -1 lets the first candidate of any length be considered.
            this.bestLength = -1;
        }

        /**
         * 指定のエントリーが対象パスを包含していたら、エントリーを記録する。
         * 
         * @param candidate キーの候補
         * @return チェインできる自分自身
         */
        private PathMatcher<T> consider(final T candidate) {
            final String candidateString = candidate.toString();
            // On equal length the earlier candidate is kept. The prefix must end at a path
            // separator: for
            // path "/storage/emulated/0", the candidates "/", "/storage" and "/storage/emulated"
            // leave "/storage/emulated" as best.
            if (this.bestLength < candidateString.length()) {
                if (this.path.startsWith(candidateString)
                        && (this.path.length() == candidateString.length()
                                || candidateString.endsWith("/")
                                || this.path.charAt(candidateString.length()) == '/')) {
                    // This is the matched up-to-date
                    this.best = candidate;
                    this.bestLength = candidateString.length();
                }
            }
            return this;
        }

        /**
         * 指定のエントリー コレクション に含まれるものから、対象パスを包含しているものを記録する。
         * 
         * @param heads 記録の候補
         * @return チェインできる自分自身
         * 
         * @see #consider(Object)
         */
        private PathMatcher<T> considerAll(final Iterable<T> heads) {
            for (final T entry : heads) {
                this.consider(entry);
            }
            return this;
        }

        /**
         * エントリーの列から、対象 パス を包含する最長のエントリーを返す。
         * 
         * @param heads 対象のエントリーの列
         * @return 最も長くマッチしたもの。無いなら {@code null}。
         */
        public T match(final Iterable<T> heads) {
            // The matcher keeps its state, so calling match again on the same instance still
            // remembers the best result from earlier calls.
            return this.considerAll(heads).best;
        }
    }

    /** mounts のエントリー。 */
    public static final class MountEntry {
        /** マウント先のパス。 */
        public final String mountPoint;
        /** ファイルシステムの種類。 */
        public final String fsType;
        /**
         * マウントオプション。
         * 
         * <p>
         * 文字列分解される前の値をそのまま保持。
         */
        private final String options;
        /**
         * マウントオプションの一覧。
         * 
         * <p>
         * {@link #options} の文字列を comma {@code ,} で分解したもの。
         */
        private String[] optionList;

        /**
         * マウントエントリーを構築する。
         * 
         * @param mountPoint マウントするパス
         * @param fsType ファイルシステムの種類
         * @param options マウントオプション
         */
        private MountEntry(final String mountPoint, final String fsType, final String options) {
            this.mountPoint = mountPoint;
            this.fsType = fsType;
            this.options = options;
        }

        /**
         * {@code /proc/mounts} の 1行からエントリーを構築する。
         * 
         * @param entry {@code /proc/mounts} の 1行
         * @return {@link MountEntry}。項目が 4 つに満たない場合は {@code null}
         */
        public static MountEntry parse(final String entry) {
            // Fields split on single blanks, giving device, mount point, type and options.
            // /proc/mounts escapes spaces inside paths as "\040", so mountPoint keeps that escape.
            final String[] tokens = entry.split("[ \t]");
            // Lines with fewer than four fields give null, and callers must check for it.
            if (tokens.length < 4) {
                return null;
            }
            return new MountEntry(tokens[1], tokens[2], tokens[3]);
        }

        /**
         * このエントリーがオプション {@code option} をもつかどうかを知る。
         * 
         * @param option マウントオプションの値
         * @return オプション {@code option} をもつなら、{@code true}
         */
        private boolean hasOption(final String option) {
            // Each option must match whole, so "ro" never matches an option that only starts with
            // "ro".
            for (final String value : this.getOptions()) {
                if (value.equals(option)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * このエントリーでのマウントにあたってのオプションの一覧を取得する。
         * 
         * <p>
         * 順番は、{@code /proc/mounts} に出現するときと同じです。
         * 
         * @return マウントオプションの一覧
         */
        public String[] getOptions() {
            if (this.optionList == null) {
                // Split once and then cached. The same array is returned each time, so changing it
                // alters later hasOption results.
                this.optionList = this.options.split(",");
            }
            return this.optionList;
        }

        /**
         * このエントリーが read-only でマウントするものかどうかを知る。
         * 
         * @return read-only で マウントするものなら、{@code true}
         */
        public boolean isReadOnly() {
            return this.hasOption("ro");
        }

        /**
         * このエントリーが read-write でマウントするものかどうかを知る。
         * 
         * @return read-write で マウントするものなら、{@code true}
         */
        public boolean isReadWrite() {
            return this.hasOption("rw");
        }

        @Override
        public String toString() {
            // PathMatcher compares on toString, so matching uses the mount point.
            return this.mountPoint;
        }
    }

    /** マウントテーブル。 */
    public static final class MountTable {
        /** mounts の 全エントリー。 */
        public final ArrayList<MountEntry> entries = new ArrayList<MountEntry>();

        /**
         * {@code /proc/mounts} を parse して {@link MountTable} を生成する。
         * 
         * <p>
         * 読み込みに失敗した場合は、それまでに読んだ内容の {@link MountTable} を返す。
         * 
         * @return インスタンス生成済みの {@link MountTable}
         */
        public static MountTable read() {
            final MountTable table = new MountTable();
            final BufferedReader in;
            try {
                in = new BufferedReader(new FileReader("/proc/mounts"));
                table.readEntries(in);
            } catch (final FileNotFoundException ex) {
                // Note: Silence
                ex.getMessage();
            } catch (final IOException ex) {
                // Note: Silence
                ex.getMessage();
            }
            // On a read error the result is silently the entries read so far, possibly none.
            return table;
        }

        /**
         * 引数のリーダーから {@link #entries} を読み込む。
         * 
         * @param in 入力 リーダー
         * @throws IOException 入力に失敗した場合
         */
        private void readEntries(final BufferedReader in) throws IOException {
            while (true) {
                final String line = in.readLine();
                if (line == null) {
                    break;
                }
                final MountEntry entry = MountEntry.parse(line);
                if (entry != null) {
                    this.entries.add(entry);
                }
            }
            in.close();
        }

        /**
         * 対象 パス を包含する最長のエントリーを返す。
         * 
         * @param path 対象のパス
         * @return {@code path} を包含する最長のエントリー。 拾えなかった場合は、{@code null}
         */
        public MountEntry findMount(final String path) {
            // Returns the mount with the longest mount point that prefixes the canonical path,
            // e.g. "/" if no deeper mount fits.
            return new PathMatcher<MountEntry>(path).match(this.entries);
        }
    }

    /**
     * ファイルの所有者を取得する
     * 
     * @param path 所有者を取得するファイルのパス。{@code ls} コマンドを実行して取得します。
     * @return ファイルの所有者を示す文字列。取得できない場合は空の文字列を返す。
     */
    public static String listOwner(final String path) {
        try {
            // String.valueOf turns a null path into the text "null" rather than throwing.
            final Process fileList = Runtime.getRuntime().exec(
                    new String[] {"ls", "-l", "-d", String.valueOf(path)});
            final BufferedReader in = new BufferedReader(new InputStreamReader(
                    fileList.getInputStream()));
            // Only the first output line is read, and the process is destroyed without waiting for
            // it to exit.
            final String line = in.readLine();
            in.close();
            fileList.destroy();
            // The owner is the third field, split on runs of spaces: "-rw-r--r-- 1 root root 0
            // ..." gives "root". No output, or fewer than three fields, gives the empty string.
            if (line != null && 3 <= line.split(" +").length) {
                return line.split(" +")[2];
            }
        } catch (final IOException ex) {
            // Note: Silence
            ex.getMessage();
        }
        return "";
    }

    /**
     * ファイル パス の 正規化を行います。
     * 
     * @param file 正規化する {@link File}
     * 
     * @return 正規化された パス。正規化に失敗した場合は {@link File#getPath()}
     */
    public static String canonicalPath(final File file) {
        try {
            // On IOException the raw, unresolved path is returned.
            return file.getCanonicalPath();
        } catch (final IOException ex) {
            // Note: Silence
            ex.getMessage();
        }
        return file.getPath();
    }

    /**
     * 指定の文字列が、候補のいずれかと (大文字小文字を区別せずに) 等しいかどうかを判定します。
     */
    public static boolean matchesAnyIgnoreCase(final String object, final String... values) {
        // A null object always gives false.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(object)) {
                return true;
            }
        }
        return false;
    }
}
