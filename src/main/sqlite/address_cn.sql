-- Address database read by com.ixbeno.utils.AddressManager (copied from res/raw/sudy_cn.db).
-- Build: rm -f ../res/raw/sudy_cn.db && python3 -c "import sqlite3; sqlite3.connect('../res/raw/sudy_cn.db').executescript(open('address_cn.sql').read())"
PRAGMA page_size = 512;
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE country (name TEXT NOT NULL);
CREATE TABLE state (name TEXT NOT NULL, country TEXT NOT NULL);
CREATE TABLE city (name TEXT NOT NULL, country TEXT NOT NULL, state TEXT NOT NULL);
INSERT INTO android_metadata VALUES ('zh_CN');
INSERT INTO country VALUES ('中国'), ('美国'), ('比利时'), ('秘鲁');
INSERT INTO state VALUES
  ('北京', '中国'), ('广东', '中国'),
  ('加利福尼亚', '美国'), ('纽约', '美国'),
  ('布鲁塞尔首都大区', '比利时'), ('利马', '秘鲁');
INSERT INTO city VALUES
  ('北京', '中国', '北京'), ('广州', '中国', '广东'), ('深圳', '中国', '广东'),
  ('洛杉矶', '美国', '加利福尼亚'), ('旧金山', '美国', '加利福尼亚'), ('纽约', '美国', '纽约'),
  ('布鲁塞尔', '比利时', '布鲁塞尔首都大区'), ('利马', '秘鲁', '利马');
