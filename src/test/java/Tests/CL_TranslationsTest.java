/*
 * Scans every Java source under src/main/java for literal numbers passed to translateByID, then
 * checks that each one gives a non-blank text in all fifteen language codes.
 */
package Tests;

import static org.junit.Assert.assertTrue;

import Application.Model.CL_Translations;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

// Every id the code passes to translateByID has a text in each of the 15 languages
public class CL_TranslationsTest extends CL_Fixture {
  @Test
  public void everyUsedIdIsTranslatedInEveryLanguage() throws Exception {
    TreeSet<Integer> ids = new TreeSet<Integer>();
    Pattern call = Pattern.compile("translateByID\\s*\\(\\s*(\\d+)");
    try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
      for (Path source : (Iterable<Path>)sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
        Matcher m = call.matcher(Files.readString(source));
        while (m.find()) {
          ids.add(Integer.parseInt(m.group(1)));
        }
      }
    }
    // The lower bound catches a pattern or source path that finds nothing; calls whose argument is
    // not a literal number are not matched, so they go unchecked.
    assertTrue(ids.size() > 40);
    for (String lang : "FRA GBR DEU ESP ITA NEE POL POR ARA CHI JAP GRE RUS SUE COR".split(" ")) {
      for (int id : ids) {
        assertTrue(lang + " " + id, !CL_Translations.translateByID(id, lang).isBlank());
      }
    }
  }
}
