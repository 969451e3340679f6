/*
 * Feeds drawer elements into a list view by mapping each element's layout entry to an Android view
 * type and then obtaining and binding a row for it. The nested ViewTypes singleton owns three
 * layout entries, and each entry registers itself through AutoEntryHelper when it is constructed.
 * getItemViewType and getViewTypeCount both read the list from
 * EntryUtil.entriesList(ViewTypes.MODULE$). getView gets a row, finds its text1 TextView and hands
 * it to DrawerItemBinder, which writes the element's title and left drawable. Elements live in the
 * storage inherited from ArrayAdapter and are read back with getItem.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.holder.Holder;
import jp.co.ixnerex.toolbox.scala.resource.ResourceImplicits;
import jp.co.ixnerex.toolbox.utility.AutoEntry;
import jp.co.ixnerex.toolbox.utility.AutoEntryHelper;
import jp.co.ixnerex.toolbox.utility.EntryUtil;
import jp.co.ixnerex.toolbox.view.ViewUtils;

import scala.ae;
import scala.ar;
import scala.collection.c.aq;
import scala.d.k;

/**
 * ドロワーリストの要素アダプタです。
 * セパレータを挟んだりするアイテムの表示をサポートします。
 * <p/>
 * {@link ArrayAdapter} を基礎として用いることでリストとの接合を図ります。
 */

public final class DrawerAdapter extends ArrayAdapter<DrawerListElement> {
    // ********************************************
    // constructor
    // ********************************************

    /**
     * 指定のコンテキストに対して {@link DrawerAdapter} を構築します。
     * <p/>
     * 指定されたコンテキストは ドロワーリストの各要素の描画に利用されます
     */
    public DrawerAdapter(Context context) {
        // Passing 0 as the row resource works only because getView is overridden and never falls
        // back to ArrayAdapter's own inflation of that resource.
        super(context, 0);
    }


    // ********************************************
    // register of element types
    // ********************************************

    /**
     * 各ビュータイプ定数の定義を行います。
     * {@link DrawerAdapter} がサポートするビューの一覧を表すオブジェクトです。
     */
    public static final class ViewTypes implements AutoEntry<LayoutEntry> {
        /**
         * Holds the instance most recently constructed; the static block below constructs one when
         * the class is initialised.
         */
        public static ViewTypes MODULE$ = null;

        static {
            new ViewTypes();
        }

        public ViewTypes() {
            MODULE$ = this;
            // EntryUtil.clearValues runs after MODULE$ is assigned, so code reached from it can
            // already see this instance through MODULE$.
            EntryUtil.clearValues(this);
        }

        // ********************************************
        // view types definitions section
        // ********************************************

        /**
         * 通常のドロワー要素のビュータイプ定数です。
         * <p/>
         * リスト中の左側にシンボルとなるアイコン、そしてテキストが表示されるものです。
         */
        public static final class PrimaryItemType extends LayoutEntry {
            public static PrimaryItemType MODULE$ = null;

            static {
                new PrimaryItemType();
            }

            public PrimaryItemType() {
                // super runs AutoEntryHelper.enqueue before MODULE$ is assigned, so
                // PrimaryItemType.MODULE$ is still null while that call runs; the other two entry
                // types follow the same order.
                super(R.layout.drawer_item);
                MODULE$ = this;
            }
        }

        /**
         * セクション要素を表すビュータイプ定数です。
         * <p/>
         * アイコンはありません。
         */
        public static final class SectionItemType extends LayoutEntry {
            public static SectionItemType MODULE$ = null;

            static {
                new SectionItemType();
            }

            public SectionItemType() {
                super(R.layout.drawer_item_section);
                MODULE$ = this;
            }
        }

        /**
         * セクションにおけるセカンダリ要素を表すビュータイプ定数です。
         * <p/>
         * セクションに続いて並べられる文字列のみのアイテムとなります。
         */
        public static final class SecondaryItemType extends LayoutEntry {
            public static SecondaryItemType MODULE$ = null;

            static {
                new SecondaryItemType();
            }

            public SecondaryItemType() {
                super(R.layout.drawer_item_2nd);
                MODULE$ = this;
            }
        }


        // ********************************************
        // private members
        // ********************************************

        private aq<Object> values;


        // ********************************************
        // members from AutoEntry
        // ********************************************

        @Override
        public final aq<LayoutEntry> getValues() {
            // Returns the value last given to setValues, viewed as aq<LayoutEntry>; the double
            // cast does no check on its elements.
            return (aq<LayoutEntry>) (aq) values;
        }

        @Override
        public final void setValues(aq values) {
            this.values = values;
        }
    }


    // ********************************************
    // layout selector
    // ********************************************

    /**
     * ビュータイプを表す定数です。
     * <p/>
     * 描画要素に対応する {@link LayoutEntry#layoutId} を示します。
     */
    public static class LayoutEntry implements AutoEntry.Value {
        /**
         * Layout resource that DrawerAdapter.getView inflates for elements carrying this entry; it
         * is package-private so the adapter reads it directly.
         */
        final int layoutId;

        public LayoutEntry(int layout) {
            this.layoutId = layout;
            // Constructing any LayoutEntry registers it as a side effect, and the three ViewTypes
            // subclasses each do this once from their static initialisers.
            AutoEntryHelper.enqueue(this);
        }

        @Override
        public AutoEntry<LayoutEntry> jp$co$ixnerex$toolbox$scala$utility$AutoEntry$Value$$$outer() {
            // Every entry reports the ViewTypes singleton as its owner, whatever its subclass.
            return ViewTypes.MODULE$;
        }
    }


    // ********************************************
    // implement for ArrayAdapter
    // ********************************************

    @Override
    public final int getItemViewType(int position) {
        // The view type depends only on the element's layout entry, so rows with the same layout
        // share recycled views whatever their title, icon or count.
        DrawerListElement element = getItem(position);
        // Android requires this result to lie between 0 and getViewTypeCount() - 1, and both
        // methods query the same entries list so they stay in step.
        return EntryUtil.entriesList(ViewTypes.MODULE$).e(element.layout);
    }

    @Override
    public final int getViewTypeCount() {
        // ListView reads this count when the adapter is set, so every layout entry has to be
        // registered before then.
        return EntryUtil.entriesList(ViewTypes.MODULE$).g();
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        DrawerListElement element = getItem(position);

        // Puts inflation inside apply(), so a new row is created only when that apply is invoked.
        final class LayoutInflate extends scala.e.a_2 implements ar {
            private final DrawerListElement entry;
            private final ViewGroup parent;

            public LayoutInflate(ViewGroup parent, DrawerListElement entry) {
                this.parent = parent;
                this.entry = entry;
            }

            @Override
            public final Object apply() {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // attachToRoot is false, so parent only supplies layout parameters; the list adds
                // the returned row itself, and AdapterView does not accept children through
                // addView.
                return inflater.inflate(entry.layout.layoutId, parent, false);
            }
        }

        // convertView is the recycled row offered by the list, or null; it and the LayoutInflate
        // are passed through ae.a(...).a(...) and the result is cast to View.
        View view = (View) ae.a(convertView).a(new LayoutInflate(parent, element));

        Holder.Factory holderFactory = Holder.Factory.MODULE$;
        ResourceImplicits.initialize();

        // Every row is bound through the TextView whose id is android.R.id.text1 in its layout.
        Holder itemsViewHolder = holderFactory.of(android.R.id.text1);
        // The lookup is given TextView.class through k.MODULE$.a, and DrawerItemBinder is applied
        // to its result through foreach.
        ViewUtils.MODULE$.newViewWrapper(view).findViewByKey(itemsViewHolder, k.MODULE$.a(TextView.class)).foreach(new DrawerItemBinder(element));

        return view;
    }
}
