/*
 * Reports and cleans up stored licenses. acquire loads the record by the metadata's secondary id
 * and turns its count and date fields into a PlayLimit. Unless offline, it lets values derived
 * from the issue date and duration replace the stored dates. deleteCache reads metadata from a
 * content file and removes its stored license when checkStatus finds it anything other than valid.
 */
package jp.co.ixnerex.drm.android;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import jp.co.ixnerex.drm.android.metadata.MetadataExtractor;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.drm.android.rights.RightsManagerFactory;

import org.joda.time.b_2;

/**
 * ライセンス情報管理クラス.
 */
public final class RightsInfoProvider implements RightsManagerFactory.RightsManager {
    private Context context;

    /**
     * コンストラクタ。
     * @param context    コンテキストオブジェクト
     */
    public RightsInfoProvider(Context context) {
        this.context = context;
    }

    /**
     *  保存済みライセンスから再生制限を取得する.
     *
     *  @param contentMetadata ContentMetadataオブジェクト
     *  @param offline true の場合、発行日時と期間による補正を行わない
     *
     *  @return PlayLimitオブジェクト、取得できない場合 null
     */
    @Override
    public final PlayLimit acquire(ContentMetadata contentMetadata, boolean offline){
        // Null is returned for null metadata and for any read failure, including a missing license
        // file.
        PlayLimit limit = null;
        if (contentMetadata == null) {
            return limit;
        }

        try {
            final RightsStore store = newStore();
            final RightsStore.RightsRecord record = store.load(contentMetadata.secondaryId);

            Date start;
            Date end;
            // Online, when a duration is recorded, the issue date and the issue date advanced by
            // the duration compete with the stored dates. A null stored date always takes the
            // issue-based value, and otherwise the comparisons below choose.
            if (!offline) {
                b_2 from = record.expiryDate;
                b_2 issued = record.duration == null ? null : record.issueDate;
                if (from == null || issued != null && from.a(issued)) {
                    from = issued;
                }
                end = from == null ? null : from.c();

                b_2 until = record.startDate;
                b_2 periodEnd = record.duration == null ? null : record.issueDate.a(record.duration);
                if (until == null || periodEnd != null && !until.a(periodEnd)) {
                    until = periodEnd;
                }
                start = until != null ? until.c() : null;
            } else {
                // Offline, the stored dates are used unchanged.
                end = record.expiryDate == null ? null : record.expiryDate.c();
                start = record.startDate != null ? record.startDate.c() : null;
            }

            PlayLimit.TimeWindow period = null;
            period = period.of(end, start);
            limit = new PlayLimit(record.playLimit, period);
        } catch (IOException ignore) {
            // nothing to do.
        }
        return limit;
    }

    @Override
    public final void deleteCache(File dcf) {
        // Content whose metadata cannot be read is left alone.
        final MetadataExtractor extractor = new MetadataExtractor();
        final ContentMetadata meta = extractor.open(dcf);
        if(meta != null) {
            // Status 0 means valid, so expired, missing and unreadable licenses are all deleted.
            if (checkStatus(meta) != 0) {
                final RightsStore store = newStore();
                store.delete(meta.secondaryId);
            }
        }
    }

    /**
     * ライセンスの状態を確認する.
     * @return 0: 有効、1: 確認失敗、2: 期限切れ、3: 未保存
     */
    private int checkStatus(final ContentMetadata meta) {
        if (meta == null) {
            return 1;
        }

        RightsStore store = newStore();

        boolean isValid;
        try {
            RightsStore.RightsRecord record = store.load(meta.secondaryId);
            isValid = record.isValid();
        } catch (FileNotFoundException expected) {
            return 3;
        } catch (IOException ignore) {
            return 1;
        }

        if (!isValid) {
            return 2;
        }
        return 0;
    }

    private RightsStore newStore() {
        return new RightsStore(context);
    }
}
