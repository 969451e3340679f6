/*
 * Reads back the side files of a download. The first test writes a post-play XML with XmlWriter
 * and parses it again with XmlReader. The second feeds JSON strings to
 * ProjectionOptionsLoader.parseOptions and checks how projection, tilt, rotation and stereo mode
 * are taken from them or fall back to defaults. Scala values are built from Java through
 * Predef$.MODULE$ and compared as Option.
 */
package jp.co.ixnerex.toaster.download.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.util.Either;

/** Reading back the download's side files: the post-play XML and the projection options. */
public class SideFileMetadataTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void postPlayXmlReadsBackItsUrl() throws Exception {
        File xml = tmp.newFile("c.xml");
        // Builds an immutable Scala Map from an array with one Tuple2, using Predef's Map().apply
        // on the wrapped array, because Java has no Scala map literal.
        Map values = (Map) Predef$.MODULE$.Map().apply((Seq) Predef$.MODULE$.wrapRefArray(new Object[] {
                new Tuple2<Object, Object>(KeyValueMap.Keys.MODULE$.PostPlayUrl(), "http://example.invalid/next")}));
        XmlFiles.XmlWriter.writeXml(xml, new NamedContentProp("Movie", KeyValueMapFactory.create(values)));

        // The reader returns an Either, so a parse error comes back as a value and is not thrown.
        Either<Throwable, NamedContentProp> read = XmlFiles.XmlReader.parseXml(new XmlFileLoader(xml));

        // On failure, the message prints the whole Either, which shows the Left's throwable.
        assertTrue(String.valueOf(read), read.isRight());
        NamedContentProp prop = read.right().get();
        assertEquals("Movie", prop.name);
        // prop.get returns an Option, so the expected URL is wrapped with Option.apply before
        // comparing.
        assertEquals(Option.apply("http://example.invalid/next"), prop.prop.get(KeyValueMap.Keys.MODULE$.PostPlayUrl()));
    }

    @Test
    public void domeMasterTakesTiltAndRotationAndUnknownValuesFallBackToDefaults() {
        // angle_of_elevation 90 becomes domeTilt 90, and angle_of_view given as the string "200"
        // is still read as the number 200 for domeRotation.
        ProjectionOptions options = ProjectionOptionsLoader.parseOptions(
                "{\"transform\": {\"method\": \"dome_master\", \"angle_of_elevation\": 90, \"angle_of_view\": \"200\"}}");
        assertEquals("dome_master", options.projection());
        assertEquals(90, options.domeTilt());
        assertEquals(200, options.domeRotation());
        // With no multiplex key, the stereo mode falls back to "mono".
        assertEquals("mono", options.stereoMode());
        ProjectionOptions wordy = ProjectionOptionsLoader.parseOptions(
                "{\"transform\": {\"method\": \"dome_master\", \"angle_of_elevation\": \"up\", \"angle_of_view\": \"wide\"}}");
        // Words that are not numbers fall back to the defaults: tilt 0 and rotation 180.
        assertEquals(0, wordy.domeTilt());
        assertEquals(180, wordy.domeRotation());

        ProjectionOptions equirect = ProjectionOptionsLoader.parseOptions(
                "{\"transform\": {\"method\": \"equirectangular\", \"multiplex\": \"sideways\"}}");
        // "cube" is not a known method, so it should come back as pass_through.
        ProjectionOptions unknown = ProjectionOptionsLoader.parseOptions("{\"transform\": {\"method\": \"cube\"}}");
        // The unknown multiplex value "sideways" falls back to "mono", but the projection still
        // counts as valid.
        assertEquals("mono", equirect.stereoMode());
        assertTrue(equirect.hasValidProjection());
        assertEquals("pass_through", unknown.projection());
        assertEquals(0, unknown.domeTilt());
    }
}
