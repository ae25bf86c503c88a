/*
 * Holds static lookup tables that turn one Cyrillic character into a Latin string for seven
 * languages, plus a map from two-letter codes to translator Language constants. Each table is
 * built once during class initialization with Kotlin's mapOf, and the Kazakh table is derived from
 * the Russian one, so the Russian field must be initialized first. Lookups are per character: get
 * returns the Latin string for a key, or null for any character a table lacks. The letters written
 * out as keys are all lowercase, so an uppercase input such as 'Щ' returns null from every table.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import me.bush.translator.Language;

// Cyrillic to Latin transliteration tables, one per language; languagesByCode maps a language code to its language.
public abstract class CyrillicTransliteration {
    /**
     * Seven codes, each mapped to one translator Language constant; get returns null for any other
     * code, and an uppercase code such as "RU" also misses. Kotlin's mapOf keeps insertion order,
     * so iteration runs from "ru" to "uk".
     */
    public static final Map<String, Language> languagesByCode =
            MapsKt.mapOf(
                    new Pair<>("ru", Language.RUSSIAN),
                    new Pair<>("bg", Language.BULGARIAN),
                    new Pair<>("mk", Language.MACEDONIAN),
                    new Pair<>("sr", Language.SERBIAN),
                    new Pair<>("mn", Language.MONGOLIAN),
                    new Pair<>("kk", Language.KAZAKH),
                    new Pair<>("uk", Language.UKRAINIAN)
            );

    /**
     * Thirty-three keys. The hard and soft signs map to the empty string, so they vanish from the
     * output, and е and ё both give "e", so the result cannot be mapped back uniquely. Outputs run
     * up to four letters: "щука" becomes "shchuka" as щ gives shch, у gives u, к gives k and а
     * gives a. This table is also the base of kazakhToLatin.
     */
    public static final Map<Character, String> russianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('е', "e"),
                    new Pair<>('ё', "e"),
                    new Pair<>('ж', "zh"),
                    new Pair<>('з', "z"),
                    new Pair<>('и', "i"),
                    new Pair<>('й', "y"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('о', "o"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('у', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "kh"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('ш', "sh"),
                    new Pair<>('щ', "shch"),
                    new Pair<>('ъ', ""),
                    new Pair<>('ы', "y"),
                    new Pair<>('ь', ""),
                    new Pair<>('э', "e"),
                    new Pair<>('ю', "yu"),
                    new Pair<>('я', "ya")
            );

    /**
     * Differs from the Russian table on shared letters: х gives "h", щ gives "sht", ъ gives "a"
     * and ь gives "y", so the signs are kept as letters; for example "щъ" becomes "shta". It has
     * no ё, ы or э keys, so those return null here.
     */
    public static final Map<Character, String> bulgarianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('е', "e"),
                    new Pair<>('ж', "zh"),
                    new Pair<>('з', "z"),
                    new Pair<>('и', "i"),
                    new Pair<>('й', "y"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('о', "o"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('у', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "h"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('ш', "sh"),
                    new Pair<>('щ', "sht"),
                    new Pair<>('ъ', "a"),
                    new Pair<>('ь', "y"),
                    new Pair<>('ю', "yu"),
                    new Pair<>('я', "ya")
            );

    public static final Map<Character, String> macedonianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('ѓ', "gj"),
                    new Pair<>('е', "e"),
                    new Pair<>('ж', "zh"),
                    new Pair<>('з', "z"),
                    new Pair<>('\u0455', "dz"),
                    new Pair<>('и', "i"),
                    new Pair<>('\u0458', "j"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('љ', "lj"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('њ', "nj"),
                    new Pair<>('о', "o"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('ќ', "kj"),
                    new Pair<>('у', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "h"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('џ', "dz"),
                    new Pair<>('ш', "sh")
            );

    public static final Map<Character, String> serbianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('ђ', "dj"),
                    new Pair<>('е', "e"),
                    new Pair<>('ж', "zh"),
                    new Pair<>('з', "z"),
                    new Pair<>('и', "i"),
                    new Pair<>('\u0458', "j"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('љ', "lj"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('њ', "nj"),
                    new Pair<>('о', "o"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('ћ', "c"),
                    new Pair<>('у', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "h"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('џ', "dz"),
                    new Pair<>('ш', "sh")
            );

    /**
     * Follows the Russian letters but changes several: ё gives "yo", ж gives "j" and й gives "i".
     * The added letters ө and ү, like у, all give "u", so three inputs collapse to one output; й
     * and и likewise both give "i".
     */
    public static final Map<Character, String> mongolianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('е', "e"),
                    new Pair<>('ё', "yo"),
                    new Pair<>('ж', "j"),
                    new Pair<>('з', "z"),
                    new Pair<>('и', "i"),
                    new Pair<>('й', "i"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('о', "o"),
                    new Pair<>('ө', "u"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('у', "u"),
                    new Pair<>('ү', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "kh"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('ш', "sh"),
                    new Pair<>('щ', "shch"),
                    new Pair<>('ъ', ""),
                    new Pair<>('ы', "y"),
                    new Pair<>('ь', ""),
                    new Pair<>('э', "e"),
                    new Pair<>('ю', "yu"),
                    new Pair<>('я', "ya")
            );

    /**
     * Built by Kotlin's plus, which copies russianToLatin into a new map and then adds these nine
     * pairs, a later pair replacing an earlier one on a shared key. None overlap, so the result
     * has 42 entries, and ө gives "o" here while the Mongolian table gives "u". This initializer
     * reads russianToLatin, so this field must stay below it; if declared earlier, that field
     * would still be null and class initialization would throw.
     */
    public static final Map<Character, String> kazakhToLatin =
            MapsKt.plus(
                    russianToLatin,
                    MapsKt.mapOf(
                            new Pair<>('ә', "a"),
                            new Pair<>('ғ', "gh"),
                            new Pair<>('қ', "q"),
                            new Pair<>('ң', "ng"),
                            new Pair<>('ө', "o"),
                            new Pair<>('ұ', "u"),
                            new Pair<>('ү', "u"),
                            new Pair<>('\u04bb', "h"),
                            new Pair<>('\u0456', "i")
                    )
            );

    public static final Map<Character, String> ukrainianToLatin =
            MapsKt.mapOf(
                    new Pair<>('а', "a"),
                    new Pair<>('б', "b"),
                    new Pair<>('в', "v"),
                    new Pair<>('г', "h"),
                    new Pair<>('ґ', "g"),
                    new Pair<>('д', "d"),
                    new Pair<>('е', "e"),
                    new Pair<>('є', "ye"),
                    new Pair<>('ж', "zh"),
                    new Pair<>('з', "z"),
                    new Pair<>('и', "y"),
                    new Pair<>('\u0456', "i"),
                    new Pair<>('ї', "yi"),
                    new Pair<>('й', "y"),
                    new Pair<>('к', "k"),
                    new Pair<>('л', "l"),
                    new Pair<>('м', "m"),
                    new Pair<>('н', "n"),
                    new Pair<>('о', "o"),
                    new Pair<>('п', "p"),
                    new Pair<>('р', "r"),
                    new Pair<>('с', "s"),
                    new Pair<>('т', "t"),
                    new Pair<>('у', "u"),
                    new Pair<>('ф', "f"),
                    new Pair<>('х', "kh"),
                    new Pair<>('ц', "ts"),
                    new Pair<>('ч', "ch"),
                    new Pair<>('ш', "sh"),
                    new Pair<>('щ', "shch"),
                    new Pair<>('ь', ""),
                    new Pair<>('ю', "yu"),
                    new Pair<>('я', "ya")
            );
}
