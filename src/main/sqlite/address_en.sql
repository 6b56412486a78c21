-- Address database read by com.ixbeno.utils.AddressManager (copied from res/raw/sudy_en_new_.db).
-- Build: rm -f ../res/raw/sudy_en_new_.db && python3 -c "import sqlite3; sqlite3.connect('../res/raw/sudy_en_new_.db').executescript(open('address_en.sql').read())"
PRAGMA page_size = 512;
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE country (name TEXT NOT NULL);
CREATE TABLE state (name TEXT NOT NULL, country TEXT NOT NULL);
CREATE TABLE city (name TEXT NOT NULL, country TEXT NOT NULL, state TEXT NOT NULL);
INSERT INTO android_metadata VALUES ('en_US');
INSERT INTO country VALUES ('Australia'), ('Canada'), ('United Kingdom'), ('United States');
INSERT INTO state VALUES
  ('New South Wales', 'Australia'), ('Victoria', 'Australia'),
  ('Ontario', 'Canada'), ('Quebec', 'Canada'),
  ('England', 'United Kingdom'), ('Scotland', 'United Kingdom'),
  ('California', 'United States'), ('New York', 'United States'), ('Texas', 'United States');
INSERT INTO city VALUES
  ('Sydney', 'Australia', 'New South Wales'), ('Newcastle', 'Australia', 'New South Wales'),
  ('Melbourne', 'Australia', 'Victoria'),
  ('Toronto', 'Canada', 'Ontario'), ('Ottawa', 'Canada', 'Ontario'), ('Montreal', 'Canada', 'Quebec'),
  ('London', 'United Kingdom', 'England'), ('Manchester', 'United Kingdom', 'England'),
  ('Edinburgh', 'United Kingdom', 'Scotland'),
  ('Los Angeles', 'United States', 'California'), ('San Francisco', 'United States', 'California'),
  ('New York', 'United States', 'New York'), ('Buffalo', 'United States', 'New York'),
  ('Houston', 'United States', 'Texas'), ('Austin', 'United States', 'Texas');
