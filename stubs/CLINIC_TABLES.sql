-- STAND-IN data, not part of the program: small sample clinical tables, read by CLINICDB.sql (the Oracle
-- stand-in, schema CLINIC) and CLINICSQL.sql (the SQL Server stand-in) into the current schema.
CREATE TABLE PATIENTS (MRN INT, VITAL_STATUS_CD VARCHAR(10), BIRTH_DATE DATE, DEATH_DATE DATE, SEX_CD VARCHAR(5),
    AGE_IN_YEARS INT, LANGUAGE_CD VARCHAR(20), RACE_CD VARCHAR(20), MARITAL_STATUS_CD VARCHAR(20), RELIGION_CD VARCHAR(20),
    ZIP_CD VARCHAR(10), CITY VARCHAR(40));
INSERT INTO PATIENTS VALUES
    (1001, 'A', DATE '1950-03-15', NULL, 'M', 76, 'english', 'White', 'Married', 'catholic', '02115', 'Boston'),
    (1002, 'D', DATE '1942-07-04', DATE '2020-11-20', 'F', 78, 'spanish', 'Hispanic', 'Widowed', 'none', '02139', 'Cambridge'),
    (1003, 'A', DATE '1988-12-01', NULL, 'F', 38, 'english', 'Black', 'Single', 'baptist', '02118', 'Boston'),
    (1004, 'A', DATE '2001-05-23', NULL, 'M', 25, 'portuguese', 'White', 'Single', NULL, '02134', 'Allston');

CREATE TABLE VISITS (ENCOUNTER_ID INT, MRN INT, ACTIVE_STATUS_CD VARCHAR(10), START_DATE DATE, END_DATE DATE,
    INOUT_CD VARCHAR(5), LOCATION_CD VARCHAR(20), LOCATION_PATH VARCHAR(100));
INSERT INTO VISITS VALUES
    (2001, 1001, 'A', DATE '2021-02-10', DATE '2021-02-12', 'I', 'WARD3', 'Hospital\Ward3'),
    (2002, 1002, 'A', DATE '2021-06-01', DATE '2021-06-01', 'O', 'CLINIC1', 'Hospital\Clinic1'),
    (2003, 1003, 'F', DATE '2022-08-15', DATE '2022-08-19', 'I', 'WARD1', 'Hospital\Ward1'),
    (2004, 1004, 'A', DATE '2023-03-03', NULL, 'E', 'ER', 'Hospital\ER');

CREATE TABLE DIAGNOSES (ENCOUNTER_ID INT, MRN INT, ICD9_CD VARCHAR(10), DX_DATE DATE);
INSERT INTO DIAGNOSES VALUES
    (2002, 1002, '401.9', DATE '2021-06-01'),
    (2001, 1001, '250.00', DATE '2021-02-10'),
    (2003, 1003, NULL, DATE '2022-08-15');
