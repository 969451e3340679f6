/*
 * Result handler for Cast message sends that treats every delivered Result as a Status.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.cast;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/** メッセージ送信結果を確認し、失敗時にログを出力するコールバック */
@SuppressWarnings("rawtypes")
public final class SendMessageCallback implements ResultCallback {
  String tag;
  final CastHelper castHelper;
  public SendMessageCallback(final CastHelper helper) {
    this.castHelper = helper;
    tag = "sendMessage";
  }

  @Override
  public void onResult(Result result) {
    // The unchecked cast throws ClassCastException for a Result that is not a Status, so attach
    // this callback only to calls that return a Status.
    Status status = (Status) result;
    if (!status.isSuccess()) {
      Log.e(tag, "Sending message failed");
    }
  }
}
