#!/usr/bin/env python3
"""Builds the shipped city database, src/main/assets/638158940419051451.zip (one entry,
638158940419051451.sqlite), read by app.database.DatabaseManager/SQLiteHelper and DbNew: Cultures,
Localizations, Countries, Cities, PrayerDays (366 days in standard time for every city but the two the
app calculates itself, Mecca and New York, from the PrayTime formulas below with the country's default
method: a city found by search or location is read from this table), Hadith, Deltas, FavoriteCities.
Usage: python3 build/city_db.py   (from the repository root)"""
import math, os, sqlite3, tempfile, zipfile
from datetime import date, datetime, timedelta
from zoneinfo import ZoneInfo

NAME = "638158940419051451"
CULTURES = [(1, "en", "English"), (2, "ru", "Русский"), (3, "ar", "العربية")]

# code: (english, russian, default method, default asr)
COUNTRIES = {
    "RU": ("Russia", "Россия", "MWL", "STANDARD"), "TR": ("Turkey", "Турция", "MWL", "STANDARD"),
    "GB": ("United Kingdom", "Великобритания", "MWL", "STANDARD"), "FR": ("France", "Франция", "FRANCE", "STANDARD"),
    "DE": ("Germany", "Германия", "MWL", "STANDARD"), "EG": ("Egypt", "Египет", "EGYPT", "STANDARD"),
    "MA": ("Morocco", "Марокко", "MWL", "STANDARD"), "NG": ("Nigeria", "Нигерия", "MWL", "STANDARD"),
    "KE": ("Kenya", "Кения", "MWL", "STANDARD"), "AE": ("United Arab Emirates", "ОАЭ", "GULF", "STANDARD"),
    "SA": ("Saudi Arabia", "Саудовская Аравия", "MAKKAH", "STANDARD"), "IR": ("Iran", "Иран", "TEHRAN", "STANDARD"),
    "PK": ("Pakistan", "Пакистан", "KARACHI", "HANAFI"), "IN": ("India", "Индия", "KARACHI", "HANAFI"),
    "BD": ("Bangladesh", "Бангладеш", "KARACHI", "HANAFI"), "ID": ("Indonesia", "Индонезия", "SINGAPORE", "STANDARD"),
    "MY": ("Malaysia", "Малайзия", "SINGAPORE", "STANDARD"), "SG": ("Singapore", "Сингапур", "SINGAPORE", "STANDARD"),
    "UZ": ("Uzbekistan", "Узбекистан", "MWL", "HANAFI"), "KZ": ("Kazakhstan", "Казахстан", "MWL", "HANAFI"),
    "AZ": ("Azerbaijan", "Азербайджан", "JAFARI", "STANDARD"), "KW": ("Kuwait", "Кувейт", "KUWAIT", "STANDARD"),
    "QA": ("Qatar", "Катар", "QATAR", "STANDARD"), "CA": ("Canada", "Канада", "ISNA", "STANDARD"),
    "US": ("United States", "США", "ISNA", "STANDARD"), "BR": ("Brazil", "Бразилия", "MWL", "STANDARD"),
    "AR": ("Argentina", "Аргентина", "MWL", "STANDARD"), "AU": ("Australia", "Австралия", "MWL", "STANDARD"),
    "KG": ("Kyrgyzstan", "Киргизия", "MWL", "HANAFI"), "TJ": ("Tajikistan", "Таджикистан", "MWL", "HANAFI"),
}

# id: (english, russian, country, latitude, longitude, time zone)
CITIES = {
    0: ("Moscow", "Москва", "RU", 55.7558, 37.6173, "Europe/Moscow"),
    2: ("Kazan", "Казань", "RU", 55.7887, 49.1221, "Europe/Moscow"),
    1093: ("Istanbul", "Стамбул", "TR", 41.0082, 28.9784, "Europe/Istanbul"),
    3: ("Saint Petersburg", "Санкт-Петербург", "RU", 59.9343, 30.3351, "Europe/Moscow"),
    4: ("Ufa", "Уфа", "RU", 54.7388, 55.9721, "Asia/Yekaterinburg"),
    5: ("Makhachkala", "Махачкала", "RU", 42.9849, 47.5047, "Europe/Moscow"),
    6: ("Grozny", "Грозный", "RU", 43.3178, 45.6949, "Europe/Moscow"),
    7: ("London", "Лондон", "GB", 51.5074, -0.1278, "Europe/London"),
    8: ("Paris", "Париж", "FR", 48.8566, 2.3522, "Europe/Paris"),
    9: ("Berlin", "Берлин", "DE", 52.5200, 13.4050, "Europe/Berlin"),
    10: ("Cairo", "Каир", "EG", 30.0444, 31.2357, "Africa/Cairo"),
    11: ("Casablanca", "Касабланка", "MA", 33.5731, -7.5898, "Africa/Casablanca"),
    12: ("Lagos", "Лагос", "NG", 6.5244, 3.3792, "Africa/Lagos"),
    13: ("Nairobi", "Найроби", "KE", -1.2921, 36.8219, "Africa/Nairobi"),
    14: ("Dubai", "Дубай", "AE", 25.2048, 55.2708, "Asia/Dubai"),
    15: ("Riyadh", "Эр-Рияд", "SA", 24.7136, 46.6753, "Asia/Riyadh"),
    16: ("Medina", "Медина", "SA", 24.5247, 39.5692, "Asia/Riyadh"),
    17: ("Tehran", "Тегеран", "IR", 35.6892, 51.3890, "Asia/Tehran"),
    18: ("Karachi", "Карачи", "PK", 24.8607, 67.0011, "Asia/Karachi"),
    19: ("Islamabad", "Исламабад", "PK", 33.6844, 73.0479, "Asia/Karachi"),
    20: ("Delhi", "Дели", "IN", 28.6139, 77.2090, "Asia/Kolkata"),
    21: ("Dhaka", "Дакка", "BD", 23.8103, 90.4125, "Asia/Dhaka"),
    22: ("Jakarta", "Джакарта", "ID", -6.2088, 106.8456, "Asia/Jakarta"),
    23: ("Kuala Lumpur", "Куала-Лумпур", "MY", 3.1390, 101.6869, "Asia/Kuala_Lumpur"),
    24: ("Singapore", "Сингапур", "SG", 1.3521, 103.8198, "Asia/Singapore"),
    25: ("Tashkent", "Ташкент", "UZ", 41.2995, 69.2401, "Asia/Tashkent"),
    26: ("Almaty", "Алматы", "KZ", 43.2220, 76.8512, "Asia/Almaty"),
    27: ("Baku", "Баку", "AZ", 40.4093, 49.8671, "Asia/Baku"),
    28: ("Kuwait City", "Эль-Кувейт", "KW", 29.3759, 47.9774, "Asia/Kuwait"),
    29: ("Doha", "Доха", "QA", 25.2854, 51.5310, "Asia/Qatar"),
    30: ("Toronto", "Торонто", "CA", 43.6532, -79.3832, "America/Toronto"),
    31: ("Chicago", "Чикаго", "US", 41.8781, -87.6298, "America/Chicago"),
    32: ("Los Angeles", "Лос-Анджелес", "US", 34.0522, -118.2437, "America/Los_Angeles"),
    33: ("São Paulo", "Сан-Паулу", "BR", -23.5505, -46.6333, "America/Sao_Paulo"),
    34: ("Buenos Aires", "Буэнос-Айрес", "AR", -34.6037, -58.3816, "America/Argentina/Buenos_Aires"),
    35: ("Sydney", "Сидней", "AU", -33.8688, 151.2093, "Australia/Sydney"),
    36: ("Melbourne", "Мельбурн", "AU", -37.8136, 144.9631, "Australia/Melbourne"),
    37: ("Ankara", "Анкара", "TR", 39.9334, 32.8597, "Europe/Istanbul"),
    38: ("Bishkek", "Бишкек", "KG", 42.8746, 74.5698, "Asia/Bishkek"),
    39: ("Dushanbe", "Душанбе", "TJ", 38.5598, 68.7870, "Asia/Dushanbe"),
}

# Method numbers and parameters as in com.brarobex.math.PrayerTimeCalculator / calculation.CalculationMethod
METHODS = ["EGYPT", "FRANCE", "GULF", "ISNA", "JAFARI", "KARACHI", "KUWAIT", "MCW", "MAKKAH", "MWL", "QATAR",
           "SINGAPORE", "TEHRAN", "CUSTOM"]
PARAMS = {"EGYPT": (19.5, 1, 0, 0, 17.5), "FRANCE": (12, 1, 0, 0, 12), "GULF": (19.5, 1, 0, 1, 90),
          "ISNA": (15, 1, 0, 0, 15), "JAFARI": (16, 0, 4, 0, 14), "KARACHI": (18, 1, 0, 0, 18),
          "KUWAIT": (18, 1, 0, 0, 17.5), "MCW": (18, 1, 0, 0, 18), "MAKKAH": (18.5, 1, 0, 1, 90),
          "MWL": (18, 1, 0, 0, 17), "QATAR": (18, 1, 0, 1, 90), "SINGAPORE": (20, 1, 0, 0, 18),
          "TEHRAN": (17.7, 0, 4.5, 0, 14)}

HADITHS = [  # (number, collection, narrator, english text, russian text)
    ("1", "Sahih al-Bukhari", "Umar ibn al-Khattab",
     "Actions are judged by intentions, and every person will get what he intended.",
     "Поистине, дела оцениваются по намерениям, и каждому человеку достанется то, что он намеревался."),
    ("13", "Sahih al-Bukhari", "Anas ibn Malik",
     "None of you truly believes until he loves for his brother what he loves for himself.",
     "Не уверует никто из вас, пока не станет желать брату своему того же, чего желает самому себе."),
    ("2564", "Sahih Muslim", "Abu Hurairah",
     "Allah does not look at your bodies or your faces, but He looks at your hearts.",
     "Поистине, Аллах не смотрит ни на ваши тела, ни на ваши лица, но смотрит на ваши сердца."),
    ("6018", "Sahih al-Bukhari", "Abu Hurairah",
     "Whoever believes in Allah and the Last Day, let him speak good or remain silent.",
     "Пусть тот, кто верует в Аллаха и в Последний день, говорит благое или молчит."),
    ("2699", "Sahih Muslim", "Abu Hurairah",
     "Whoever treads a path seeking knowledge, Allah makes easy for him a path to Paradise.",
     "Тому, кто вступит на путь, ища на нём знания, Аллах облегчит путь в Рай."),
]


# ---- PrayTime (Hamid Zarrabi-Zadeh), standard time, times rounded to the minute ----
def _dsin(d): return math.sin(math.radians(d))
def _dcos(d): return math.cos(math.radians(d))
def _dtan(d): return math.tan(math.radians(d))
def _darcsin(x): return math.degrees(math.asin(x))
def _darccos(x): return math.degrees(math.acos(x))
def _darctan2(y, x): return math.degrees(math.atan2(y, x))
def _darccot(x): return math.degrees(math.atan(1 / x))
def _fix(a, b): a = a - b * math.floor(a / b); return a + b if a < 0 else a


def _sun_position(jd):
    d = jd - 2451545.0
    g = _fix(357.529 + 0.98560028 * d, 360)
    q = _fix(280.459 + 0.98564736 * d, 360)
    L = _fix(q + 1.915 * _dsin(g) + 0.020 * _dsin(2 * g), 360)
    e = 23.439 - 0.00000036 * d
    ra = _fix(_darctan2(_dcos(e) * _dsin(L), _dcos(L)) / 15, 24)
    return _darcsin(_dsin(e) * _dsin(L)), q / 15 - ra


def _julian(y, m, d):
    if m <= 2: y -= 1; m += 12
    a = math.floor(y / 100); b = 2 - a + math.floor(a / 4)
    return math.floor(365.25 * (y + 4716)) + math.floor(30.6001 * (m + 1)) + d + b - 1524.5


def pray_times(day, lat, lng, tz, method, asr_factor):
    p = PARAMS[method]
    jd = _julian(day.year, day.month, day.day) - lng / (15 * 24)

    def noon(t):
        return _fix(12 - _sun_position(jd + t)[1], 24)

    def angle_time(angle, t, ccw):
        decl = _sun_position(jd + t)[0]
        z = noon(t)
        v = (-_dsin(angle) - _dsin(decl) * _dsin(lat)) / (_dcos(decl) * _dcos(lat))
        if abs(v) > 1: return float("nan")
        v = _darccos(v) / 15
        return z + (-v if ccw else v)

    def asr_time(t):
        decl = _sun_position(jd + t)[0]
        return angle_time(-_darccot(asr_factor + _dtan(abs(lat - decl))), t, False)

    t = [5, 6, 12, 13, 18, 18, 18]
    for _ in range(1):  # one refinement pass on day portions, as PrayTime does
        t = [x / 24 for x in t]
        t = [angle_time(p[0], t[0], True), angle_time(0.833, t[1], True), noon(t[2]), asr_time(t[3]),
             angle_time(0.833, t[4], False), angle_time(p[2], t[5], False), angle_time(p[4], t[6], False)]
    t = [x + tz - lng / 15 for x in t]
    if p[1] == 1: t[5] = t[4] + p[2] / 60
    if p[3] == 1: t[6] = t[5] + p[4] / 60
    if abs(lat) > 49:  # higher latitudes: angle-based night portions
        night = _fix(t[1] - t[4], 24)
        fajr_diff = p[0] / 60 * night
        if t[0] != t[0] or _fix(t[1] - t[0], 24) > fajr_diff: t[0] = t[1] - fajr_diff
        isha_diff = (p[4] if p[3] == 0 else 18) / 60 * night
        if t[6] != t[6] or _fix(t[6] - t[4], 24) > isha_diff: t[6] = t[4] + isha_diff
        maghrib_diff = (p[2] if p[1] == 0 else 4) / 60 * night
        if t[5] != t[5] or _fix(t[5] - t[4], 24) > maghrib_diff: t[5] = t[4] + maghrib_diff
    return ["%02d:%02d" % divmod(round(x * 60) % 1440, 60) if x == x else "—:—" for x in t]


def build(path):
    db = sqlite3.connect(path)
    db.executescript("""
    CREATE TABLE Cultures (Id INTEGER PRIMARY KEY, Code TEXT NOT NULL, Name TEXT);
    CREATE TABLE Localizations (CultureId INTEGER NOT NULL, DictionaryId INTEGER NOT NULL, Value TEXT NOT NULL);
    CREATE TABLE Countries (Id INTEGER PRIMARY KEY, NameId INTEGER NOT NULL, DefaultNamazMethod TEXT, DefaultAsrMethod TEXT);
    CREATE TABLE Deltas (Id INTEGER PRIMARY KEY, DeltaTime1 INTEGER, DeltaTime2 INTEGER, DeltaTime3 INTEGER, DeltaTime4 INTEGER, DeltaTime5 INTEGER, DeltaTime6 INTEGER);
    CREATE TABLE Cities (Id INTEGER PRIMARY KEY, NameId INTEGER NOT NULL, CountryId INTEGER NOT NULL, DeltasId INTEGER,
      GMT INTEGER, GmtWithoutDst INTEGER, CalculationMethod INTEGER, JuristicMethod INTEGER, AdjustingMethod INTEGER,
      Latitude REAL, Longitude REAL, IsExternal INTEGER, TimezoneName TEXT);
    CREATE TABLE PrayerDays (Id INTEGER PRIMARY KEY, CityId INTEGER NOT NULL, Month INTEGER NOT NULL, Day INTEGER NOT NULL,
      Time1 TEXT, Sunrise TEXT, Time2 TEXT, Time3 TEXT, Time4 TEXT, Time5 TEXT);
    CREATE INDEX PrayerDaysCity ON PrayerDays (CityId, Month, Day);
    CREATE TABLE Hadith (Id INTEGER PRIMARY KEY, CultureId INTEGER NOT NULL, FieldA TEXT, FieldB TEXT, FieldC TEXT,
      FieldD TEXT, FieldE TEXT, FieldF TEXT, FieldG TEXT);
    CREATE TABLE FavoriteCities (Id INTEGER PRIMARY KEY, CityId INTEGER NOT NULL, IsPinned INTEGER NOT NULL DEFAULT 0);
    """)
    db.executemany("INSERT INTO Cultures VALUES (?,?,?)", CULTURES)
    db.execute("INSERT INTO Deltas VALUES (1,0,0,0,0,0,0)")
    words = []

    def word(en, ru, code=None):
        dictionary = len(words) + 1
        words.append((1, dictionary, en)); words.append((2, dictionary, ru)); words.append((3, dictionary, en))
        if code:  # the country code is its name in no culture of its own (getCalculationForCountry looks it up)
            words.append((4, dictionary, code))
        return dictionary

    country_ids = {}
    for n, (code, (en, ru, method, asr)) in enumerate(sorted(COUNTRIES.items()), 1):
        country_ids[code] = n
        db.execute("INSERT INTO Countries VALUES (?,?,?,?)", (n, word(en, ru, code), method, asr))
    winter = datetime(2024, 1, 15, 12)
    for cid, (en, ru, code, lat, lng, zone) in sorted(CITIES.items()):
        table = cid not in (104515, 5128581)
        method, asr = COUNTRIES[code][2], COUNTRIES[code][3]
        tz = ZoneInfo(zone)
        std = (tz.utcoffset(winter) - (tz.dst(winter) or timedelta())).total_seconds() / 3600
        if lat < 0:  # southern summer is in January
            july = datetime(2024, 7, 15, 12)
            std = (tz.utcoffset(july) - (tz.dst(july) or timedelta())).total_seconds() / 3600
        db.execute("INSERT INTO Cities VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                   (cid, word(en, ru), country_ids[code], 1, int(std * 60), int(std * 60), METHODS.index(method),
                    1 if asr == "HANAFI" else 0, 3 if abs(lat) > 49 else 0, lat, lng, 0 if table else 1, zone))
        if table:
            day = date(2024, 1, 1)
            while day.year == 2024:
                t = pray_times(day, lat, lng, std, method, 2 if asr == "HANAFI" else 1)
                db.execute("INSERT INTO PrayerDays (CityId, Month, Day, Time1, Sunrise, Time2, Time3, Time4, Time5)"
                           " VALUES (?,?,?,?,?,?,?,?,?)", (cid, day.month, day.day, t[0], t[1], t[2], t[3], t[5], t[6]))
                day += timedelta(days=1)
    db.execute("INSERT INTO Cultures VALUES (4, 'iso', 'ISO 3166')")
    db.executemany("INSERT INTO Localizations (CultureId, DictionaryId, Value) VALUES (?,?,?)", words)
    for number, book, narrator, en, ru in HADITHS:
        for culture, text, title in ((1, en, "Hadith"), (2, ru, "Хадис"), (3, en, "Hadith")):
            db.execute("INSERT INTO Hadith (CultureId, FieldA, FieldB, FieldC, FieldD, FieldE, FieldF, FieldG)"
                       " VALUES (?,?,?,?,?,?,?,?)", (culture, number, title, narrator, text, book, number, ""))
    db.commit()
    db.close()


if __name__ == "__main__":
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    assets = os.path.join(root, "src", "main", "assets")
    os.makedirs(assets, exist_ok=True)
    with tempfile.TemporaryDirectory() as tmp:
        sqlite = os.path.join(tmp, NAME + ".sqlite")
        build(sqlite)
        with zipfile.ZipFile(os.path.join(assets, NAME + ".zip"), "w", zipfile.ZIP_DEFLATED) as z:
            z.write(sqlite, NAME + ".sqlite")
