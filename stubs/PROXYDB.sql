-- STAND-IN seed, not part of the program: the proxy-number database (DBConnection.xml entry ProxyMRN), with
-- proxy numbers for some, not all, of the sample patients and visits (source system CLINIC).
CREATE TABLE PROXY_MRNS (MRN INT, PROXY_MRN INT, SOURCESYSTEM_CD VARCHAR(20));
INSERT INTO PROXY_MRNS VALUES
    (1001, 5001, 'CLINIC'),
    (1003, 5003, 'CLINIC'),
    (1002, 9002, 'OTHER');

CREATE TABLE PROXY_ENCOUNTERS (ENCOUNTER_ID INT, PROXY_ENCOUNTER INT, MRN INT, PROXY_MRN INT, SOURCESYSTEM_CD VARCHAR(20));
INSERT INTO PROXY_ENCOUNTERS VALUES
    (2001, 7001, 1001, 5001, 'CLINIC'),
    (2002, 9902, 1002, 9002, 'OTHER');
