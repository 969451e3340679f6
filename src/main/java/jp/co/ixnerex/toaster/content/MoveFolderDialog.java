package jp.co.ixnerex.toaster.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.intent.DialogListeners;
import jp.co.ixnerex.toolbox.view.ViewFinder;
import jp.co.ixnerex.toolbox.view.ViewUtils;
import scala.aj;
import scala.ar;
import scala.collection.bl;
import scala.collection.ck;

public final class MoveFolderDialog extends DialogFragment {

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      // The arguments must have been written by MoveFolderDialogs, or the codec keys will not line
      // up.
      Packet args = MoveFolderDialogs.MODULE$.argsFromBundle(this.getArguments());
      AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setIcon(17301659).setTitle(R.string.contentMovePc_titleDetail);
      ViewFinder finder = ViewUtils.toViewWrapper(this.getActivity().getLayoutInflater().inflate(R.layout.content_move_folder_by_pc2, null));
      scala.collection.aj labelIds = (scala.collection.aj)bl.MODULE$.a(aj.a(new int[]{R.id.moveFrom, R.id.moveTo}));
      // Pairs each label view id with its text
      ck views = (ck)labelIds.a(aj.a((Object[])args.labels), bl.MODULE$.a());
      // Null pairs are dropped first because ItemBinder throws on them.
      views.i(new NonNullFilter()).a(new ItemBinder(finder));
      builder = builder.setView(ViewUtils.viewOf(finder));
      // Only one button; it just dismisses, and no result is passed back.
      return builder.setNeutralButton(17039370, DialogListeners.clickListenerOf(new DismissAction())).create();
   }

   /**
    * The dialog's arguments: title and message ids, the folder paths shown as labels (from, to)
    * and the folder ids. MoveFolderDialogs writes them into the Bundle under "_1".."_4".
    */
   public static final class Packet {
      public final int titleId;
      public final int messageId;
      public final String[] labels;
      public final int[] ids;

      public Packet(int titleId, int messageId, String[] labels, int[] ids) {
         this.titleId = titleId;
         this.messageId = messageId;
         this.labels = labels;
         this.ids = ids;
      }
   }

   /**
    * Builds a Packet from its four parts and splits one back into them, for the Bundle codec.
    */
   public static final class PacketFactory extends scala.e.p implements ar {
      public static final PacketFactory MODULE$ = new PacketFactory();

      /**
       * A null packet gives None; any other gives its four fields in order.
       */
      public static scala.ad<scala.Tuple4<Object, Object, String[], int[]>> unapply(Packet packet) {
         if (packet == null)
            return (scala.ad) scala.ac.MODULE$;
         return new scala.as<scala.Tuple4<Object, Object, String[], int[]>>(
               new scala.Tuple4<Object, Object, String[], int[]>(packet.titleId, packet.messageId, packet.labels, packet.ids));
      }

      @Override
      public final Object a(Object titleId, Object messageId, Object labels, Object ids) {
         return new Packet(scala.e.x.e(titleId), scala.e.x.e(messageId), (String[]) labels, (int[]) ids);
      }
   }

   /**
    * Button callback that closes this dialog.
    */
   private final class DismissAction extends scala.e.d implements ar {

      public final void apply$mcV$sp() {
         MoveFolderDialog.this.dismiss();
      }

      public final Object apply() {
         this.apply$mcV$sp();
         return scala.e.w.a;
      }
   }
}
