/*
 * Reads a projection-options file into ProjectionOptions. loadOptions trims each line, joins the
 * lines into one string and hands it to parseOptions. parseOptions runs the parser on that string
 * and wraps the resulting map, using default options when there is no text or the parser yields
 * None. A missing file or a NoSuchElementException comes back as Left, and other exceptions
 * propagate unchanged.
 */
package jp.co.ixnerex.toaster.download.metadata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.NoSuchElementException;

import scala.None$;
import scala.Option;
import scala.be;
import scala.collection.immutable.Map;
import scala.collection.mutable.StringBuilder;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

public final class ProjectionOptionsLoader
{
    /**
     * Null data, which happens for a file with no lines, and a parse result of None both give
     * createDefault. A file with one blank line gives "" and is handed to the parser.
     */
    public static ProjectionOptions parseOptions(String data)
    {
        final ProjectionOptions options;
        
        if (data == null)
        {
            final ProjectionOptionsFactory factory = ProjectionOptionsFactory.MODULE$;
            options = factory.createDefault();
        }
        else
        {
            final scala.g.d.c.a_2 json = scala.g.d.c.a_2.MODULE$;
            final Option<Object> parsed = json.a(data);
            final None$ none = None$.MODULE$;
        
            if (none.equals(parsed))
            {
                final ProjectionOptionsFactory factory = ProjectionOptionsFactory.MODULE$;
                options = factory.createDefault();
            }
            else
            {
                final ProjectionOptionsFactory factory = ProjectionOptionsFactory.MODULE$;
                // The cast is to Map, so a parse result that is not a Map throws
                // ClassCastException here. loadOptions does not turn that into a Left.
                options = factory.create((Map<String, Option<Object>>)parsed.get());
            }
        }

        return options;
    }
    
    public static Either<Throwable, ProjectionOptions> loadOptions(File file)
    {
        try
        {
            try
            {
                final BufferedReader reader = new BufferedReader(new FileReader(file));
                String data = null;
                // Marks that a line has already been read, so the first line starts data.
                // Appending to a null data would add the text "null".
                Boolean preceded = false;
                String line;
                try
                {
     
                do
                {
                    line = reader.readLine();

                    if (line != null)
                    {
                        if (preceded)
                        {
                            // Lines are joined after trimming with no separator: "  ab " followed
                            // by " cd" gives "abcd".
                            data = new StringBuilder()
                                    .append(data)
                                    .append(line.trim())
                                    .toString();
                        }
                        else
                        {
                            data = line.trim();
                        }

                        preceded = true;
                    }
                }
                while (line != null);

                }
                finally
                {
                    // Closes the reader whether or not reading fails, before parsing starts.
                    reader.close();
                }

                final ProjectionOptions options = parseOptions(data);
                final be scalaPackage = be.MODULE$;
                return new Right<>(options);
            }
            catch (FileNotFoundException | NoSuchElementException e)
            {
                final be scalaPackage = be.MODULE$;
                return new Left<>(e);
            }
        }
        catch (Throwable undeclared)
        {
            // Passes the exception on unchanged, including checked ones the signature does not
            // declare.
            throw rethrow(undeclared);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // At call sites T is inferred as RuntimeException, so the checked exception escapes
        // without a throws clause. The return type exists only so callers can write throw.
        throw (T) thrown;
    }

    private ProjectionOptionsLoader()
    {
        MODULE$ = this;
    }

    public static ProjectionOptionsLoader MODULE$ = null;
    
    static
    {
        new ProjectionOptionsLoader();
    }
}
