package jp.co.ixnerex.toolbox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * {@link Dialog} の流通と生成とを担う拠点を提供するのに便利なヘルパ。
 * 
 * <p>
 * {@link Dialog} の流通索引を {@link DialogHub} として設ける。
 * 
 * <p>
 * あるコンテキストでの {@link Dialog} の生成は
 * {@link DialogStation} に担わせられる。
 * {@link DialogStation} は {@link DialogHub} が流通索引につなぐ。
 */
public final class DialogSupport {

    /**
     * {@link DialogStation} と、それが生成する {@link Dialog} との流通基盤。
     */
    public interface DialogHub {
        /**
         * 適当な {@link DialogStation} から {@link Dialog} を取得する。
         * 
         * @param dialogId 対応する {@link DialogStation} の流通索引
         * 
         * @return 生成された {@link Dialog}。N/A の場合は {@code null}
         */
        public Dialog createDialog(int dialogId);

        /**
         * 適当な {@link DialogStation} を用意する。
         * 
         * @param dialogId 対応する {@link DialogStation} の流通索引
         */
        public void prepareDialog(int dialogId);
    }

    /**
     * {@link DialogHub} を持つものについて表す。
     */
    public interface DialogHubOwner {
        /**
         * 自身の {@link DialogHub} を返す。
         * 
         * @return {@link DialogHub}
         */
        public DialogHub getDialogHub();
    }

    /**
     * {@link DialogStation} が管理する {@link Dialog} の生成について表す。
     * 
     */
    public interface DialogStation {
        /**
         * {@link Dialog} を生成する。
         * 
         * @param context {@link Dialog} の生成に用いるコンテキスト
         * 
         * @return 生成された {@link Dialog}
         */
        public Dialog createDialog(final Context context);
    }

    /**
     * {@link DialogStation} の素材供給について表す。
     * 
     */
    public interface StationProvider {
        /**
         * 索引に対応するなんらかの {@link DialogStation} からの供給を試みる。
         * 
         * @param dialogId {@link DialogStation} の索引
         * 
         * @return {@link DialogStation}。供給候補が無い場合は {@code null}
         */
        public DialogStation newStation(final int dialogId);

        /**
         * 自身が供給しうる {@link DialogStation} の索引を前もって返す。
         * 
         */
        public static interface Filter {
            /**
             * 索引を供給可能かどうかを知る。
             * 
             * @param dialogId {@link DialogStation} の索引
             * 
             * @return 供給可能な場合は {@code true} を返す
             */
            public boolean supports(final int dialogId);
        }
    }

    /** {@link DialogStation} を保持し、{@link Dialog} の生成を {@link DialogStation} に担わせる。 */
    public static class DialogChain extends ProviderList implements DialogHub {
        /** {@link DialogStation} の流通索引。 */
        private final SparseArray<DialogStation> stations = new SparseArray<DialogStation>();

        /** {@link Dialog} の生成に用いるコンテキスト。 */
        protected final Context context;

        public DialogChain(final Context context) {
            this.context = context;
        }

        /**
         * {@link Dialog} を取得する。
         * 
         * <p>
         * {@link DialogStation} は必要なら生成される。
         * {@link Dialog} は {@link DialogStation#createDialog(Context)} を通して生成される。
         * 
         * @param dialogId {@link DialogStation} の流通索引
         * 
         * @return 生成された {@link Dialog}。N/A の場合は {@code null}
         */
        @Override
        public final Dialog createDialog(final int dialogId) {
            // Null when no provider yields a station for this id. Otherwise each call asks the
            // station for a Dialog, built with the context given at construction.
            final DialogStation station = getStation(dialogId);
            return station == null ? null : station.createDialog(this.context);
        }

        /**
         * {@link DialogStation} を用意する。
         * 
         * <p>
         * 必要なら {@link DialogStation} は生成される。
         * 
         * @param dialogId {@link DialogStation} の流通索引
         * 
         * @see #newStation(int)
         */
        @Override
        public final void prepareDialog(final int dialogId) {
            // Only fills the station cache so that a later createDialog finds the station. The
            // station stays cached for the life of this chain.
            getStation(dialogId);
        }

        /**
         * {@link DialogStation} を取得する。
         * 
         * <p>
         * 必要なら {@link DialogStation} は生成されて保持される。
         * 
         * @param dialogId {@link DialogStation} の流通索引
         * 
         * @return 取得された {@link DialogStation}。N/A の場合は {@code null}
         */
        public final DialogStation getStation(final int dialogId) {
            // A cached station is reused for every later call with the same id.
            DialogStation station = this.stations.get(dialogId);
            if (station != null) {
                return station;
            }
            // newStation is not final, so a subclass may replace the provider lookup. A null
            // result is not cached, so the providers are asked again on the next call.
            station = newStation(dialogId);
            if (station != null) {
                // SparseArray append accepts any key order. It is only faster when ids grow.
                this.stations.append(dialogId, station);
            }
            return station;
        }

        /**
         * The chain starts with this one provider. Providers added later are asked after it.
         */
        public static DialogChain create(final Context context, final StationProvider first) {
            final DialogChain chain = new DialogChain(context);
            chain.add(first);
            return chain;
        }

        /**
         * {@link DialogHubOwner} の持つ {@link DialogHub} が {@link DialogChain} ならそれを返す。
         * 
         * @param owner 対象のオブジェクト
         * 
         * @return {@link DialogChain}。該当しない場合は {@code null}
         */
        public static DialogChain fromOwner(final Object owner) {
            // A null owner, an owner that is not a DialogHubOwner, or an owner whose hub is
            // another DialogHub implementation all give null.
            if (owner instanceof DialogHubOwner) {
                final DialogHub hub = ((DialogHubOwner) owner).getDialogHub();
                if (hub instanceof DialogChain) {
                    return (DialogChain) hub;
                }
            }
            return null;
        }
    }

    /**
     * Providers are asked in insertion order, and the first non-null station wins. In supports, a
     * provider without Filter never counts as supporting an id.
     */
    public static class ProviderList implements StationProvider, StationProvider.Filter {
        /** {@link StationProvider} の列。 */
        private volatile ArrayList<StationProvider> providers = new ArrayList<StationProvider>();

        /**
         * 後置で、{@link StationProvider} の列に {@link StationProvider} を連結する。
         * 
         * @param more 連結する {@link StationProvider}
         */
        public final synchronized void add(final StationProvider more) {
            // Copy-on-write: a loop already running in supports or newStation keeps the list it
            // started with. It never fails on a concurrent add, and it does not see the new
            // provider.
            final ArrayList<StationProvider> copy = new ArrayList<StationProvider>(this.providers);
            copy.add(more);
            this.providers = copy;
        }

        /**
         * {@inheritDoc}
         * 
         */
        @Override
        public final boolean supports(final int dialogId) {
            // This can be false even when newStation would return a station from a provider that
            // does not implement Filter.
            for (final StationProvider provider : this.providers) {
                if (provider instanceof StationProvider.Filter) {
                    if (((StationProvider.Filter) provider).supports(dialogId)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * {@inheritDoc}
         * 
         */
        @Override
        public DialogStation newStation(final int dialogId) {
            // An earlier provider shadows later ones for the same id.
            for (final StationProvider provider : this.providers) {
                final DialogStation produced = provider.newStation(dialogId);
                if (produced != null) {
                    return produced;
                }
            }
            return null;
        }
    }
}
