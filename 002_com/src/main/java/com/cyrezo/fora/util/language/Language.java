/*
 * Describes a language by lowercase code plus English and native names, and resolves text, codes
 * and Locales to such objects. getAll parses the tab-separated LANGUAGES rows into a fresh array
 * sorted by English name on every call, and fromCode, localizedName and indexOf search that array.
 * find maps three-letter codes to two-letter ones through ISO_CODES and ALIASES. lookup and
 * parseLocales split text into words, score each word by running a LanguageLoader task, and pick
 * the words whose nearest language name has the lowest distance.
 */
package com.cyrezo.fora.util.language;

import java.util.Arrays;

import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.text2.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class Language {
	// --------------- Fields -----------------
	public String code;
	public String englishName = null;
	public String nativeName = null;

	/**
	 * Each row is code, English name and native name separated by tabs, e.g.
	 * "de\tGerman\tDeutsch"; getAll reads all three fields, so every row needs exactly two tabs.
	 */
	private static final String[] LANGUAGES = {
		"aa\tAfar\tAfar", 
		"ab\tAbkhazian\tAbkhazian", 
		"ae\tAvestan\tAvestan",
		"af\tAfrikaans\tAfrikaans",
		"ak\tAkan\tAkan",
		"am\tAmharic\tAmharic",
		"an\tAragonese\tAragonese",
		"ar\tArabic\tالعربية",
		"as\tAssamese\tAssamese",
		"av\tAvaric\tAvaric",
		"ay\tAymara\tAymara",
		"az\tAzerbaijani\tAzerbaijani",

		"ba\tBashkir\tBashkir",
		"be\tBelarusian\tбеларускі",
		"bg\tBulgarian\tбългарски",
		"bh\tBihari\tBihari",
		"bi\tBislama\tBislama",
		"bm\tBambara\tBambara",
		"bn\tBengali\tBengali",
		"bo\tTibetan\tTibetan",
		"br\tBreton\tBreton",
		"bs\tBosnian\tBosnian",

		"ca\tCatalan\tcatalà",
		"ce\tChechen\tChechen",
		"ch\tChamorro\tChamorro",
		"co\tCorsican\tCorsican",
		"cr\tCree\tCree",
		"cs\tCzech\tčeština",
		"cu\tChurch Slavic\tChurch Slavic",
		"cv\tChuvash\tChuvash",
		"cy\tWelsh\tWelsh",

		"da\tDanish\tDansk",
		"de\tGerman\tDeutsch",
		"dv\tDivehi\tDivehi",
		"dz\tDzongkha\tDzongkha",

		"ee\tEwe\tEwe",
		"el\tGreek\tΕλληνικά",
		"en\tEnglish\tEnglish",
		"eo\tEsperanto\tEsperanto",
		"es\tSpanish\tespañol",
		"et\tEstonian\tEesti",
		"eu\tBasque\tBasque",

		"fa\tPersian\tPersian",
		"ff\tFulah\tFulah",
		"fi\tFinnish\tsuomi",
		"fj\tFijian\tFijian",
		"fo\tFaroese\tFaroese",
		"fr\tFrench\tfrançais",
		"fy\tFrisian\tFrisian",

		"ga\tIrish\tGaeilge",
		"gd\tScottish Gaelic\tScottish Gaelic",
		"gl\tGallegan\tGallegan",
		"gn\tGuarani\tGuarani",
		"gu\tGujarati\tGujarati",
		"gv\tManx\tManx",

		"ha\tHausa\tHausa",
		"hi\tHindi\tहिंदी",
		"ho\tHiri Motu\tHiri Motu",
		"hr\tCroatian\thrvatski",
		"ht\tHaitian\tHaitian",
		"hu\tHungarian\tmagyar",
		"hy\tArmenian\tArmenian",
		"hz\tHerero\tHerero",

		"ia\tInterlingua\tInterlingua",
		"in\tIndonesian\tBahasa Indonesia",
		"ie\tInterlingue\tInterlingue",
		"ig\tIgbo\tIgbo",
		"ii\tSichuan Yi\tSichuan Yi",
		"ik\tInupiaq\tInupiaq",
		"io\tIdo\tIdo",
		"is\tIcelandic\tíslenska",
		"it\tItalian\titaliano",
		"iu\tInuktitut\tInuktitut",
		"iw\tHebrew\tעברית",

		"ja\tJapanese\t日本語",
		"ji\tYiddish\tYiddish",
		"jv\tJavanese\tJavanese",

		"ka\tGeorgian\tGeorgian",
		"kg\tKongo\tKongo",
		"ki\tKikuyu\tKikuyu",
		"kj\tKwanyama\tKwanyama",
		"kk\tKazakh\tKazakh",
		"kl\tGreenlandic\tGreenlandic",
		"km\tKhmer\tKhmer",
		"kn\tKannada\tKannada",
		"ko\tKorean\t한국어",
		"kr\tKanuri\tKanuri",
		"ks\tKashmiri\tKashmiri",
		"ku\tKurdish\tKurdish",
		"kv\tKomi\tKomi",
		"kw\tCornish\tCornish",
		"ky\tKirghiz\tKirghiz",

		"la\tLatin\tLatin",
		"lb\tLuxembourgish\tLuxembourgish",
		"lg\tGanda\tGanda",
		"li\tLimburgish\tLimburgish",
		"ln\tLingala\tLingala",
		"lo\tLao\tLao",
		"lt\tLithuanian\tLietuvių",
		"lu\tLuba-Katanga\tLuba-Katanga",
		"lv\tLatvian\tLatviešu",

		"mg\tMalagasy\tMalagasy",
		"mh\tMarshallese\tMarshallese",
		"mi\tMaori\tMaori",
		"mk\tMacedonian\tмакедонски",
		"ml\tMalayalam\tMalayalam",
		"mn\tMongolian\tMongolian",
		"mo\tMoldavian\tMoldavian",
		"mr\tMarathi\tMarathi",
		"ms\tMalay\tBahasa Melayu",
		"mt\tMaltese\tMalti",
		"my\tBurmese\tBurmese",

		"na\tNauru\tNauru",
		"nb\tNorwegian Bokmål\tNorwegian Bokmål",
		"nd\tNorth Ndebele\tNorth Ndebele",
		"ne\tNepali\tNepali",
		"ng\tNdonga\tNdonga",
		"nl\tDutch\tNederlands",
		"nn\tNorwegian Nynorsk\tNorwegian Nynorsk",
		"no\tNorwegian\tnorsk",
		"nr\tSouth Ndebele\tSouth Ndebele",
		"nv\tNavajo\tNavajo",
		"ny\tNyanja\tNyanja",

		"oc\tOccitan\tOccitan",
		"oj\tOjibwa\tOjibwa",
		"om\tOromo\tOromo",
		"or\tOriya\tOriya",
		"os\tOssetian\tOssetian",

		"pa\tPanjabi\tPanjabi",
		"pi\tPali\tPali",
		"pl\tPolish\tpolski",
		"ps\tPushto\tPushto",
		"pt\tPortuguese\tportuguês",

		"qu\tQuechua\tQuechua",

		"rm\tRaeto-Romance\tRaeto-Romance",
		"rn\tRundi\tRundi",
		"ro\tRomanian\tromână",
		"ru\tRussian\tрусский",
		"rw\tKinyarwanda\tKinyarwanda",

		"sa\tSanskrit\tSanskrit",
		"sc\tSardinian\tSardinian",
		"sd\tSindhi\tSindhi",
		"se\tNorthern Sami\tNorthern Sami",
		"sg\tSango\tSango",
		"si\tSinhalese\tSinhalese",
		"sk\tSlovak\tSlovenčina",
		"sl\tSlovenian\tSlovenščina",
		"sm\tSamoan\tSamoan",
		"sn\tShona\tShona",
		"so\tSomali\tSomali",
		"sq\tAlbanian\tshqip",
		"sr\tSerbian\tСрпски",
		"ss\tSwati\tSwati",
		"st\tSouthern Sotho\tSouthern Sotho",
		"su\tSundanese\tSundanese",
		"sv\tSwedish\tsvenska",
		"sw\tSwahili\tSwahili",

		"ta\tTamil\tTamil",
		"te\tTelugu\tTelugu",
		"tg\tTajik\tTajik",
		"th\tThai\tไทย",
		"ti\tTigrinya\tTigrinya",
		"tk\tTurkmen\tTurkmen",
		"tl\tTagalog\tTagalog",
		"tn\tTswana\tTswana",
		"to\tTonga\tTonga",
		"tr\tTurkish\tTürkçe",
		"ts\tTsonga\tTsonga",
		"tt\tTatar\tTatar",
		"tw\tTwi\tTwi",
		"ty\tTahitian\tTahitian",

		"ug\tUighur\tUighur",
		"uk\tUkrainian\tукраїнська",
		"ur\tUrdu\tUrdu",
		"uz\tUzbek\tUzbek",

		"ve\tVenda\tVenda",
		"vi\tVietnamese\tTiếng Việt",
		"vo\tVolapük\tVolapük",

		"wa\tWalloon\tWalloon",
		"wo\tWolof\tWolof",

		"xh\tXhosa\tXhosa",

		"yo\tYoruba\tYoruba",

		"za\tZhuang\tZhuang",
		"zh\tChinese\t中文",
		"zu\tZulu\tZulu"
	};
	
	/**
	 * Each row is one or more three-letter codes joined by '/', a comma, then the value
	 * findCodeByName returns for them, e.g. "deu/ger,de" maps both "deu" and "ger" to "de";
	 * allCodes collects the part before the comma.
	 */
	private static final String[] ISO_CODES = {
			"abk,ab",
			"aar,aa",
			"afr,af",
			"alb/sqi,sq", 
			"amh,am",
			"ara,ar",
			"arm/hye,hy",
			"asm,as",
			"aym,ay",
			"aze,az",
			
			"bak,ba",
			"baq/eus,eu",
			"ben,bn",
			"bih,bh",
			"bis,bi",
			"bre,br", 
			"bul,bg",
			"bur/mya,my",
			"bel,be",
			
			"cat,ca",
			"chi/zho,zh",
			"cos,co",
			"ces/cze,cs", 
			"dan,da",
			"dut/nla,nl",
			"dzo,dz",
			
			"eng,en",
			"epo,eo",
			"est,et",
			
			"fao,fo",
			"fij,fj",
			"fin,fi",
			"fra/fre,fr",
			"fry,fy",
			
			"gae/gdh,Gaelic",
			"glg,gl",
			"geo/kat,ka",
			"deu/ger,de", 
			"ell/gre,el", 
			"kal,kl",  // Greenlandic
			"grn,gn",
			
			"guj,gu",
			
			"hau,ha",
			"heb,iw",
			"hin,hi",
			"hun,hu",
			
			"ice/isl,is",
			"ind,in",
			"ina,ia",
			"ine,-",
			"iku,iu",
			"ipk,ik",
			"gai/iri,ga",
			"ita,it",
			
			"jpn,ja",
			"jav/jaw,jv/jw",
			
			"kan,kn",
			"kas,ks",
			"kaz,kk",
			"khm,km",
			"kin,rw",
			"kir,ky", //(kirghiz)
			"kor,ko",
			"kur,ku",
			
			"oci,oc",
			"lao,lo",
			"lat,la",
			"lav,lv",
			"lin,ln",
			"lit,lt",
			"mac/mak,mk",
			"mlg,mg",
			"may/msa,ms",
			"mlt,mt",
			"mao/mri,mi",
			"mar,mr",
			"mol,mo",
			"mon,mn",
			
			"nau,na",
			"nep,ne",
			"nor,no",
			
			"ori,or",
			"orm,om",
			
			"pan,pa",
			"fas/per,fa", 
			"pol,pl",
			"por,pt",
			"pus,ps",
			
			"que,qu",
			
			"roh,rm",
			"ron/rum,ro", 
			"run,rn",
			"rus,ru",
			
			"smo,sm",
			"sag,sg",
			"san,sa",
			"scr,sh",
			"sna,sn",
			"snd,sd",
			"sin,si",
			"sit,-",
			"ssw,ss",
			"slk/slo,sk",
			"slv,sl",
			"som,so",
			"sot,st",
			"esl/spa,es", 
			"sun,su",
			"swa,sw",
			"sve/swe,sv", 
			
			"tgl,tl",
			"tgk,tg",
			"tam,ta",
			"tat,tt",
			"tel,te",
			"tha,th",
			"bod/tib,bo", 
			"tir,ti",
			"tog,to",
			"tso,ts",
			"tsn,tn",
			"tur,tr",
			"tuk,tk",
			"twi,tw",
			
			"uig,ug",
			"ukr,uk",
			"urd,ur",
			"uzb,uz",
			
			"vie,vi",
			"vol,vo",
			
			"cym/wel,cy", 
			"wol,wo",
			
			"xho,xh",
			
			"yid,ji",
			"yor,yo",
			
			"zha,za",
			"zul,zu"
	};
	
	/**
	 * Pairs written as "first,second" of three-letter codes; find follows the second when the
	 * first is searched, and allCodes adds the first, both relying on the first being exactly
	 * three letters.
	 */
	private static final String[] ALIASES = {
			"alb,sqi", 
			"arm,hye", 
			"baq,eus",
			"bur,mya",
			"chi,zho",
			"cze,ces",
			"dut,nld",
			"fre,fra",
			"geo,kat",
			"ger,deu",
			"gre,ell",
			"ice,isl", 
			"mac,mkd", 
			"may,msa",
			"mao,mri",
			"rum,ron",
			"per,fas",
			"qaa,qtz",
			"slo,slk", 
			"tib,bod", 
			"wel,cym"
	};

	// -------------- Constructors -------------
	public Language(String code, String englishName, String nativeName) {
		// Codes are kept lowercase so equals, hashCode and indexOf, which lowercases its input
		// too, compare them regardless of the case given here.
		this.code = StringUtils.toLower(code);
		this.englishName = englishName;
		this.nativeName = nativeName;
	}

	/**
	 * Locale built from the language code only, with no country or variant.
	 */
	public Locale toLocale() {
		return new Locale(code);
	}

	/**
	 * Native name first with English in parentheses, e.g. "Deutsch (German)"; without an English
	 * name it falls back to the code even if a native name exists.
	 */
	public String displayName() {
		if (englishName != null) {
			if (nativeName != null) {
				return nativeName + " (" + englishName + ")";
			} else {
				return englishName;
			}
		} else {
			return code;
		}
	}

	public String getEnglishName() {
		return this.englishName;
	}

	/**
	 * Prefers the native name, then the English name, then the code, e.g. "Deutsch" for de.
	 */
	public String getLabel() {
		if (nativeName != null) {
			return nativeName;
		}
		else if (englishName != null) {
			return englishName;
		} else {
			return code;
		}
	}

	/**
	 * Equality and hashCode depend only on the lowercased code, so fromCode("DE") equals any
	 * Language built with "de" whatever its names.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Language that = (Language) o;
		return this.code.equals(that.code);
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}

	@Override
	public String toString() {
		return displayName();
	}

	/**
	 * Maps each element to its displayName in the same order; the result has the input's length.
	 */
	public static String[] toNames(Language[] languages) {
		String[] names = new String[languages.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = languages[i].displayName();
		}
		return names;
	}

	/**
	 * Parses LANGUAGES anew on each call, so every caller gets its own array; sorting by English
	 * name means the order differs from the table's code order, e.g. "zh" Chinese sorts before
	 * "hr" Croatian.
	 */
	public static Language[] getAll() {
		Language[] languages = new Language[LANGUAGES.length];
		for (int i = 0; i < languages.length; i++) {
			String line = LANGUAGES[i];
			String[] fields = line.split("\t");
			languages[i] = new Language(fields[0], fields[1], fields[2]);
		}

		Arrays.sort(languages, new LanguageComparator());
		
		return languages;
	}
	
	public static Language fromCode(String code){	
		Language[] languages = getAll();
		for(Language language : languages){
			// Case-insensitive linear scan of getAll; an unknown code gives a Language using the
			// code for all three fields, e.g. "XX" yields code "xx" with both names "XX".
			if(language.code.equalsIgnoreCase(code)){
				return language;
			}
		}
		
		return new Language(code, code, code);
	}

	/**
	 * Looks up locale.getLanguage() exactly among the table codes and returns the English name; if
	 * absent it returns Locale.getDisplayLanguage(), which is in the default locale's language.
	 */
	public static String localizedName(Locale locale) {
		String code = locale.getLanguage();
		Language[] languages = getAll();

		for (Language language : languages) {
			if (language.code.equals(code)) {
				return language.getEnglishName();
			}
		}

		return locale.getDisplayLanguage(); // not found
	}

	/**
	 * Accepts a Locale, whose language part is used, or any object whose toString is a code; the
	 * lowercased string is compared with each element's code, returning the first matching index
	 * or -1.
	 */
	public static int indexOf(Language[] languages, Object code) {
		String temp = code.toString();		
		if(code instanceof Locale){
			temp = ((Locale)code).getLanguage();
		}
		
		temp = StringUtils.toLower(temp);
		
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].code.equals(temp)) {
				return i;
			}
		}

		return -1;
	}
	
	/**
	 * Returns the language that best matches one of the words of the text.
	 * @param text
	 * @return
	 */
	public static Language lookup(String text){
		// Takes the word with the lowest distance; text must contain at least one word, since an
		// empty word array leaves index -1 and the array access throws.
		ScoredLanguage result = bestMatch(text);
		return result.language;
	}
	
	/**
	 * Return the best and the second best matching Language (the latter may be null)
	 * @param text
	 * @return
	 */
	public static Language[] parseLocales(String text){
		String[] words = TextUtils.splitWords(text);
		ScoredLanguage[] results = new ScoredLanguage[words.length];
		for(int i = 0; i < results.length; i++){
			results[i] = scoreOf(words[i]);
		}
		
		// The best index is the first word scoring zero, otherwise the first word with the lowest
		// score; as in lookup, text needs at least one word.
		int bestIndex = ScoredLanguage.indexOfBestScore(results, 0);
		// The runner-up is searched only after bestIndex, so earlier words are never second; e.g.
		// scores [2,0,5] give best 1 and second 2, not 0. If the best is the last word the range
		// is empty and the second is null.
		int secondBestIndex = ScoredLanguage.indexOfBestScore(results, bestIndex + 1);
		
		Language bestLanguage = results[bestIndex].language;
		Language secondBestLanguage = secondBestIndex != -1 ? results[secondBestIndex].language : null;
		
		return new Language[]{bestLanguage, secondBestLanguage};
	}
	
	public static Language find(String name){
		String ref = StringUtils.toLower(name);
		// Only three-letter codes listed in ISO_CODES resolve here, e.g. "ger" to "de" to the
		// German entry; two-letter codes and names such as "German" find nothing and reach the
		// alias search and fallback.
		String code = findCodeByName(ref);
		if(code != null){
			return fromCode(code);
		}
		
		// Search aliases
		for(String alio : ALIASES){
			// Requires ref to equal the whole first field of the row; substring(4) then skips that
			// three-letter code and the comma.
			if(alio.startsWith(ref + ",")){
				String alioRef = alio.substring(4);
				String alioCode = findCodeByName(alioRef);
				if(alioCode != null){
					return fromCode(alioCode);
				}
			}
		}
		
		// Unresolved names become a Language with the input as code and both names, the code
		// lowercased by the constructor.
		return new Language(name, name, name);
	}
	
	// ---------------- Utilities ----------------
	private static ScoredLanguage bestMatch(String text){
		// Each word gets its own LanguageLoader run and the lowest distance wins, with the same
		// empty-text precondition as lookup.
		String[] words = TextUtils.splitWords(text);
		ScoredLanguage[] results = new ScoredLanguage[words.length];
		for(int i = 0; i < results.length; i++){
			results[i] = scoreOf(words[i]);
		}
		
		int index = ScoredLanguage.indexOfBestScore(results, 0);
		return results[index];
	}

	private static ScoredLanguage scoreOf(String text){
		LanguageLoader task = new LanguageLoader();
		// execute stores text as argument 0 and, after logging, rethrows any failure wrapped in
		// ThrowableWrapper; the cast holds because LanguageLoader.compute returns a
		// ScoredLanguage.
		ScoredLanguage result = (ScoredLanguage)task.execute(text);
		return result;
	}
	
	/**
	 * Union of every three-letter code from ISO_CODES, with slash-separated groups split, and the
	 * first three letters of each ALIASES row; the HashSet drops duplicates such as "fre", so the
	 * returned order is unspecified.
	 */
	public static String[] allCodes(){
		HashSet<String> codes = new HashSet<String>(512);
		for(String line : ISO_CODES){
			String[] fields = line.split(",");
			
			String shortCodes = fields[0];
			Collections.addAll(codes, shortCodes.split("/"));
		}
		
		for(String line : ALIASES){
			// 3-letters
			codes.add(line.substring(0, 3));
		}
		
		return (String[])codes.toArray(new String[codes.size()]);
	}
	
	/**
	 * Lowercases, then compares exactly against each slash-separated code before the comma and
	 * returns the text after the comma from the first matching row, or null; e.g. "slo" matches
	 * "slk/slo,sk" and yields "sk".
	 */
	private static String findCodeByName(String name){
		name = name.toLowerCase();
		
		for(String line : ISO_CODES){
			String[] fields = line.split(",");
			
			String shortCodes = fields[0];
			String[] codes = shortCodes.split("/");
			for(String shortCode : codes){
				if(shortCode.equals(name)){
					// Found
					return fields[1];
				}
			}
		}
		
		return null;
	}
}
