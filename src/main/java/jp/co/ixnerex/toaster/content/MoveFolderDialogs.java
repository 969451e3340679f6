/*
 * Builds and reads the arguments of MoveFolderDialog. A single instance, MODULE$, is created in
 * the static initializer and owns a Bundle codec for Packet. createDialog takes the entries of a
 * ContentSource, orders them by their isRecursive flag and maps them to names. It makes sure each
 * named directory exists, then packs the names, the title and message ids and the folder ids into
 * a Packet. It encodes the Packet into a Bundle and sets it on a new MoveFolderDialog.
 * argsFromBundle decodes such a Bundle, passing DefaultArgsFactory along for the case where
 * nothing can be read.
 */
package jp.co.ixnerex.toaster.content;

import android.app.DialogFragment;
import android.os.Bundle;

import java.io.File;

import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs;
import jp.co.ixnerex.toolbox.bundle.CodecBuilder;
import jp.co.ixnerex.toolbox.functional.Tapper;
import scala.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.ck;
import scala.collection.cm;
import scala.collection.immutable.ag;

public final class MoveFolderDialogs {

   public static MoveFolderDialogs MODULE$;
   /**
    * Encodes a Packet's two ints, path array and id array under the keys from
    * CodecBuilder.stringKeys().
    */
   private final BundleCodecs.BundleFormat<MoveFolderDialog.Packet> argsBundler;

   static {
      // The constructor assigns MODULE$ itself, so creating the instance here is what publishes
      // it.
      new MoveFolderDialogs();
   }

   private MoveFolderDialogs() {
      MODULE$ = this;
      MoveFolderDialog.PacketFactory packetFactory = MoveFolderDialog.PacketFactory.MODULE$;
      ArgsConverter converter = new ArgsConverter();
      ag<String> keys = CodecBuilder.stringKeys();
      BundleCodecs.BasicCodecs.IntCodec intCodec = BundleCodecs.BasicCodecs.IntCodec.MODULE$;
      // Codec for the two ints, the path array and the id array of a Packet
      this.argsBundler = CodecBuilder.quadCodec(packetFactory, converter, keys, intCodec, intCodec,
            BundleCodecs.BasicCodecs.StringArrayCodec.MODULE$, BundleCodecs.BasicCodecs.IntArrayCodec.MODULE$);
   }

   /**
    * mkdirs also creates missing parent directories. A path that already exists, even as a plain
    * file, is left as it is.
    */
   public static void ensureDirectory(String path) {
      File file = new File(path);
      if (!file.exists()) {
         file.mkdirs();
      }
   }

   public final DialogFragment createDialog(ContentSource source, int titleId, int messageId, bk<Object> folders) {
      // The sort key is the boolean from ListItemNameMapper, that is the entry's isRecursive flag.
      scala.c.o nameOrdering = scala.c.p.a(new ListItemNameMapper(), scala.c.o.b.MODULE$).a();
      String[] paths = (String[]) ((cm) ((ck) source.getEntries().c(nameOrdering)).b(new ListItemPathMapper(), bl.MODULE$.a()))
            .toArray(scala.d.f.MODULE$.a(String.class));
      // Creates the directories as a side effect of building the dialog, before any Bundle is
      // made.
      aj.b((Object[]) paths).a(new DirectoryCreator());
      // folders is copied into an int[] so it fits the Packet's ids field and the IntArrayCodec.
      Bundle args = this.argsBundler.toBundle(new MoveFolderDialog.Packet(titleId, messageId, paths, (int[]) folders.toArray(scala.d.f.MODULE$.d)));
      return (DialogFragment) Tapper.tap(new MoveFolderDialog(), new ArgumentsSetter(args));
   }

   public final MoveFolderDialog.Packet argsFromBundle(Bundle bundle) {
      // compose decodes the Bundle; the DefaultArgsFactory passed to a() gives the Packet with
      // zero ids.
      return (MoveFolderDialog.Packet) this.argsBundler.compose(bundle).a(new DefaultArgsFactory());
   }

   public static bk<Object> emptyList() {
      return (bk) bl.MODULE$.a(scala.collection.immutable.x.MODULE$);
   }

}
