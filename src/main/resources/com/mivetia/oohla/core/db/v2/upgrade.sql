CREATE TABLE IF NOT EXISTS oohla_user (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    server_id VARCHAR,
    username VARCHAR,
    user_pwd VARCHAR,
    im_pwd VARCHAR,
    token VARCHAR,
    second_name VARCHAR,
    country_name VARCHAR,
    country_code VARCHAR,
    head_small_url VARCHAR,
    head_middle_url VARCHAR,
    head_big_url VARCHAR,
    remember_password BOOLEAN,
    is_media BOOLEAN,
    open_id VARCHAR,
    is_validation VARCHAR,
    is_public BOOLEAN,
    is_person BOOLEAN,
    login_platform VARCHAR,
    user_type INTEGER,
    business_id VARCHAR,
    welcome_text VARCHAR,
    user_string VARCHAR
);

CREATE TABLE IF NOT EXISTS analysis_application (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    version VARCHAR,
    terminal VARCHAR,
    startuptime VARCHAR,
    operatetime VARCHAR,
    identify VARCHAR,
    appversion VARCHAR,
    devicemodel VARCHAR,
    operatesystem VARCHAR,
    address VARCHAR,
    resolution VARCHAR,
    transportmerchant VARCHAR,
    networkmode VARCHAR,
    sourcemarket VARCHAR,
    longitude VARCHAR,
    latitude VARCHAR,
    operatetype VARCHAR
);

CREATE TABLE IF NOT EXISTS analysis_login (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    version VARCHAR,
    terminal VARCHAR,
    startuptime VARCHAR,
    token VARCHAR,
    identify VARCHAR,
    appversion VARCHAR,
    operatetime VARCHAR
);
