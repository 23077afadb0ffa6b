/*
 * Lists the PII kinds a query can ask for, and pairs each constant with a mixed-case text that
 * toString returns in place of the constant name. PIIQuery reads the two spellings on different
 * paths. setPIITypes turns a list of constants into these texts, and findPII uses each text as an
 * exact, case-sensitive key into PIIUtils.regMap and then PIIUtils.dictMap to pick the detector
 * class. PIIQuery.init(list, ...) instead compares the constant's name() with the same map keys
 * while ignoring case. A constant therefore works on both paths only while its name and text match
 * letter for letter apart from case.
 */
package com.norvatia.pii;

/**
 * The enum holds nothing beyond the text. Which detector runs is decided only by the map entry
 * keyed by that text, so a constant with no entry in either map puts an exception message in
 * findPII's result for that key instead of a detection.
 */
public enum PIIType {

    /**
     * Worked trace: PERSONNAME has the text PersonName, so setPIITypes yields "PersonName".
     * findPII checks regMap.containsKey("PersonName"), falls back to dictMap.get("PersonName"),
     * and stores any results under the response key "PersonName". init(list) reaches the same
     * entry because "PERSONNAME".equalsIgnoreCase("PersonName") holds.
     */
    AREA("Area"), LOCATION("Location"), ORGANIZATION("Organization"), COUNTRY("Country"), STATE("State"),
    CITY("City"), COUNTRYCODE("CountryCode"), DEGREE("Degree"), ETHNICITY("Ethnicity"), ISO("ISO"),
    OCCUPATION("Occupation"), PERSONNAME("PersonName"), PINCODE("Pincode"), PLACE("Place"), REGION("Region"),
    /**
     * From here on the texts keep capitalised runs as written, such as BrazilCPFNumber and
     * IndiaGSTNumber. findPII matches a text's exact case, so changing only its capitalisation
     * breaks findPII's lookup while init(list) still finds the entry.
     */
    ARGENTINANATIONALIDENTITYNUMBER("ArgentinaNationalIdentityNumber"),
    ARGENTINAUNIQUETAXIDENTIFICATIONKEYNUMBER("ArgentinaUniqueTaxIdentificationKeyNumber"),
    AUSTRIADRIVINGLICENSENUMBER("AustriaDrivingLicenseNumber"), AUSTRIAPASSPORTNUMBER("AustriaPassportNumber"),
    AUSTRIAIDENTITYCARDNUMBER("AustriaIdentityCardNumber"),
    AUSTRIATAXIDENTIFICATIONNUMBER("AustriaTaxIdentificationNumber"),
    AUSTRIAVALUEADDEDTAXNUMBER("AustriaValueAddedTaxNumber"),
    AUSTRALIABANKACCOUNTNUMBER("AustraliaBankAccountNumber"),
    AUSTRALIADRIVERLICENSENUMBER("AustraliaDriverLicenseNumber"),
    AUSTRALIAMEDICALACCOUNTNUMBER("AustraliaMedicalAccountNumber"),
    AUSTRALIAPASSPORTNUMBER("AustraliaPassportNumber"), AUSTRALIABUSINESSNUMBER("AustraliaBusinessNumber"),
    AUSTRALIATAXFILENUMBER("AustraliaTaxFileNumber"), BELGIUMNATIONALNUMBER("BelgiumNationalNumber"),
    BRAZILCPFNUMBER("BrazilCPFNumber"), BRAZILLEGALENTITYNUMBER("BrazilLegalEntityNumber"),
    BRAZILNATIONALIDCARD1("BrazilNationalIDCard1"), BRAZILNATIONALIDCARD2("BrazilNationalIDCard2"),
    BULGARIADRIVINGLICENSENUMBER("BulgariaDrivingLicenseNumber"),
    BULGARIAUNIFORMCIVILNUMBER("BulgariaUniformCivilNumber"), BULGARIAPASSPORTNUMBER("BulgariaPassportNumber"),
    CANADABANKACCOUNTNUMBER("CanadaBankAccountNumber"),
    CANADADRIVINGLICENSENUMBER("CanadaDrivingLicenseNumber"),
    CANADAHEALTHSERVICENUMBER("CanadaHealthServiceNumber"), CANADAPASSPORTNUMBER("CanadaPassportNumber"),
    CANADAPERSONALHEALTHSERVICENUMBER("CanadaPersonalHealthServiceNumber"),
    CANADASOCIALINSURANCENUMBER("CanadaSocialInsuranceNumber"),
    CHILEIDENTITYCARDNUMBER("ChileIdentityCardNumber"),
    CHINAUNIONPAYCARDNUMBER("ChinaUnionPayCardNumber"),
    CHINARESIDENTIDENTITYCARDNUMBER("ChinaResidentIdentityCardNumber"),
    CROATIAIDENTITYCARDNUMBER("CroatiaIdentityCardNumber"),
    CROATIAPERSONALIDENTIFICATIONNUMBER("CroatiaPersonalIdentificationNumber"),
    CROATIAPASSPORTNUMBER("CroatiaPassportNumber"), CROATIADRIVINGLICENSENUMBER("CroatiaDrivingLicenseNumber"),
    CYPRUSDRIVINGLICENSENUMBER("CyprusDrivingLicenseNumber"), CYPRUSPASSPORTNUMBER("CyprusPassportNumber"),
    CYPRUSTAXIDENTIFICATIONNUMBER("CyprusTaxIdentificationNumber"),
    CZECHPASSPORTNUMBER("CzechPassportNumber"), CZECHDRIVINGLICENSENUMBER("CzechDrivingLicenseNumber"),
    CZECHNATIONALIDENTITYCARDNUMBER("CzechNationalIdentityCardNumber"),
    DENMARKPERSONALIDENTIFICATIONNUMBER("DenmarkPersonalIdentificationNumber"),
    DENMARKPASSPORTNUMBER("DenmarkPassportNumber"), DENMARKDRIVINGLICENSENUMBER("DenmarkDrivingLicenseNumber"),
    ESTONIADRIVINGLICENSENUMBER("EstoniaDrivingLicenseNumber"), ESTONIAPASSPORTNUMBER("EstoniaPassportNumber"),
    EUDEBITCARD("EuDebitCard"), FINLANDNATIONALID("FinlandNationalID"),
    FINLANDPASSPORTNUMBER("FinlandPassportNumber"), FINLANDDRIVINGLICENSENUMBER("FinlandDrivingLicenseNumber"),
    FINLANDEUROPEANHEALTHINSURANCENUMBER("FinlandEuropeanHealthInsuranceNumber"),
    FINLANDPERSONALIDENTIFICATIONNUMBER("FinlandPersonalIdentificationNumber"),
    FRANCEDRIVERLICENSENUMBER("FranceDriverLicenseNumber"),
    FRANCETAXIDENTIFICATIONNUMBER("FranceTaxIdentificationNumber"),
    FRANCEVALUEADDEDTAXNUMBER("FranceValueAddedTaxNumber"),
    FRANCEHEALTHINSURANCENUMBER("FranceHealthInsuranceNumber"),
    FRANCENATIONALIDCARDNUMBER("FranceNationalIDCardNumber"),
    FRANCEPASSPORTNUMBER("FrancePassportNumber"), FRANCESOCIALSECURITYNUMBER("FranceSocialSecurityNumber"),
    GERMANYDRIVERLICENSENUMBER("GermanyDriverLicenseNumber"),
    GERMANYIDENTITYCARDNUMBER("GermanyIdentityCardNumber"), GERMANYPASSPORTNUMBER("GermanyPassportNumber"),
    GERMANYTAXIDENTIFICATIONNUMBER("GermanyTaxIdentificationNumber"),
    GERMANYVALUEADDEDTAXNUMBER("GermanyValueAddedTaxNumber"),
    GERMANYSOCIALINSURANCENUMBER("GermanySocialInsuranceNumber"),
    GREECENATIONALIDCARD("GreeceNationalIDCard"), GREECEPASSPORTNUMBER("GreecePassportNumber"),
    GREECEDRIVINGLICENSENUMBER("GreeceDrivingLicenseNumber"),
    GREECESOCIALSECURITYNUMBER("GreeceSocialSecurityNumber"),
    HONGKONGIDENTITYCARDNUMBER("HongkongIdentityCardNumber"),
    HUNGARYTAXIDENTIFICATIONNUMBER("HungaryTaxIdentificationNumber"),
    HUNGARYSOCIALSECURITYNUMBER("HungarySocialSecurityNumber"),
    HUNGARYDRIVERLICENSENUMBER("HungaryDriverLicenseNumber"),
    HUNGARYPERSONALIDENTIFICATIONNUMBER("HungaryPersonalIdentificationNumber"),
    HUNGARYPASSPORTNUMBER("HungaryPassportNumber"), INDIAAADHAAR("IndiaAadhaar"),
    INDIAPERMANENTACCOUNTNUMBER("IndiaPermanentAccountNumber"), INDIAVOTERIDNUMBER("IndiaVoterIdNumber"),
    INDIAGSTNUMBER("IndiaGSTNumber"), INDIADRIVINGLICENSENUMBER("IndiaDrivingLicenseNumber"),
    INDIAUNIQUEHEALTHIDENTIFICATIONNUMBER("IndiaUniqueHealthIdentificationNumber"),
    /**
     * PIIQuery gives the INTERNATIONAL-prefixed constants no special handling; like all the
     * others, their texts serve only as map keys and response keys.
     */
    INDONESIAKTP("IndonesiaKTP"), INTERNATIONALIBAN("InternationalIBAN"), INTERNATIONALIP("InternationalIP"),
    INTERNATIONALPHONENUMBER("InternationalPhoneNumber"), INTERNATIONALEMAIL("InternationalEmail"),
    INTERNATIONALSWIFTCODE("InternationalSWIFTCode"), IRELANDPPSN("IrelandPPSN"),
    ISRAELBANKACCOUNTNUMBER("IsraelBankAccountNumber"), ISRAELNATIONALID("IsraelNationalID"),
    ITALYDRIVERLICENSENUMBER("ItalyDriverLicenseNumber"),
    JAPANBANKACCOUNTNUMBER("JapanBankAccountNumber"),
    JAPANDRIVERLICENSENUMBER("JapanDriverLicenseNumber"), JAPANPASSPORTNUMBER("JapanPassportNumber"),
    JAPANRESIDENTREGISTRATIONNUMBER("JapanResidentRegistrationNumber"),
    JAPANSOCIALINSURANCENUMBER("JapanSocialInsuranceNumber"),
    JAPANMYNUMBERCORPORATE("JapanMyNumberCorporate"), JAPANMYNUMBERPERSONAL("JapanMyNumberPersonal"),
    MALAYSIAIDENTITYCARD("MalaysiaIdentityCard"),
    MEXICOUNIQUEPOPULATIONREGISTRYCODE("MexicoUniquePopulationRegistryCode"),
    NETHERLANDSCITIZENSERVICENUMBER("NetherlandsCitizenServiceNumber"),
    NETHERLANDSDRIVINGLICENSENUMBER("NetherlandsDrivingLicenseNumber"),
    NETHERLANDSTAXIDENTIFICATIONNUMBER("NetherlandsTaxIdentificationNumber"),
    NETHERLANDSVALUEADDEDTAXNUMBER("NetherlandsValueAddedTaxNumber"),
    NETHERLANDSPASSPORTNUMBER("NetherlandsPassportNumber"),
    NEWZEALANDMINISTRYOFHEALTHNUMBER("NewzealandMinistryOfHealthNumber"),
    NEWZEALANDPASSPORTNUMBER("NewzealandPassportNumber"),
    NEWZEALANDDRIVINGLICENSENUMBER("NewzealandDrivingLicenseNumber"),
    NEWZEALANDINLANDREVENUENUMBER("NewzealandInlandRevenueNumber"),
    NEWZEALANDBANKACCOUNTNUMBER("NewzealandBankAccountNumber"),
    NEWZEALANDVALUEADDEDTAXNUMBER("NewzealandValueAddedTaxNumber"),
    NEWZEALANDSOCIALWELFARENUMBER("NewzealandSocialWelfareNumber"), NORWAYIDENTITYNUMBER("NorwayIdentityNumber"),
    PHILIPPINESUNIFIEDMULTIPURPOSEIDNUMBER("PhilippinesUnifiedMultipurposeIDNumber"),
    PHILIPPINESPASSPORTNUMBER("PhilippinesPassportNumber"), POLANDIDENTITYCARD("PolandIdentityCard"),
    POLANDPASSPORT("PolandPassport"), POLANDPESEL("PolandPESEL"), POLANDREGON("PolandREGON"),
    POLANDTAXIDENTIFICATIONNUMBER("PolandTaxIdentificationNumber"),
    POLANDDRIVINGLICENSENUMBER("PolandDrivingLicenseNumber"),
    PORTUGALCITIZENCARDNUMBER("PortugalCitizenCardNumber"),
    QATARIDENTIFICATIONCARDNUMBER("QatarIdentificationCardNumber"),
    ROMANIADRIVINGLICENSENUMBER("RomaniaDrivingLicenseNumber"),
    ROMANIAPASSPORTNUMBER("RomaniaPassportNumber"), ROMANIAPERSONALNUMERICCODE("RomaniaPersonalNumericCode"),
    SAUDIARABIANATIONALID("SaudiarabiaNationalId"),
    SINGAPORENATIONALREGISTRATIONIDENTITYCARDNUMBER("SingaporeNationalRegistrationIdentityCardNumber"),
    SOUTHAFRICAIDENTIFICATIONNUMBER("SouthafricaIdentificationNumber"),
    SOUTHKOREARESIDENTREGISTRATIONNUMBER("SouthkoreaResidentRegistrationNumber"),
    SPAINSOCIALSECURITYNUMBER("SpainSocialSecurityNumber"),
    SPAINNATIONALIDENTITYDOCUMENT("SpainNationalIdentityDocument"),
    SPAINTAXIDENTIFICATIONNUMBER("SpainTaxIdentificationNumber"),
    SPAINPASSPORTNUMBER("SpainPassportNumber"), SPAINDRIVINGLICENSENUMBER("SpainDrivingLicenseNumber"),
    SWEDENNATIONALIDNUMBER("SwedenNationalIDNumber"), SWEDENPASSPORTNUMBER("SwedenPassportNumber"),
    SWEDENDRIVERLICENSENUMBER("SwedenDriverLicenseNumber"),
    SWEDENTAXIDENTIFICATIONNUMBER("SwedenTaxIdentificationNumber"),
    SWITZERLANDSOCIALSECURITYNUMBER("SwitzerlandSocialSecurityNumber"), TAIWANNATIONALID("TaiwanNationalID"),
    TAIWANPASSPORTNUMBER("TaiwanPassportNumber"), TAIWANRESIDENTCERTIFICATE("TaiwanResidentCertificate"),
    UKDRIVERLICENSENUMBER("UkDriverLicenseNumber"), UKELECTORALROLLNUMBER("UkElectoralRollNumber"),
    UKNATIONALHEALTHSERVICENUMBER("UkNationalHealthServiceNumber"),
    /**
     * Capitalisation varies between neighbours: UKUNIQUETAXPAYERREFERENCENUMBER's text begins with
     * UK, while the other UK constants begin with Uk. findPII's case-sensitive lookup needs the
     * map key spelled exactly the same way.
     */
    UKUNIQUETAXPAYERREFERENCENUMBER("UKUniqueTaxPayerReferenceNumber"), UKNINO("UkNINO"),
    UKPASSPORTNUMBER("UkPassportNumber"), USABAROUTINGNUMBER("UsABARoutingNumber"),
    USBANKACCOUNTNUMBER("UsBankAccountNumber"), USDEANUMBER("UsDEANumber"),
    USDRIVERLICENSENUMBER("UsDriverLicenseNumber"), USSOCIALSECURITYNUMBER("UsSocialSecurityNumber"),
    USMEDICAREHEALTHINSURANCECLAIMNUMBER("UsMedicareHealthInsuranceClaimNumber"),
    /**
     * The semicolon closes the constant list. Adding a kind takes a constant here plus a matching
     * key in regMap or dictMap, because the enum itself registers nothing.
     */
    USTAXPAYERIDENTIFICATIONINUMBER("UsTaxpayerIdentificationINumber");

    /**
     * This field is set once in the constructor and never reassigned. It is the only per-constant
     * state, and through setPIITypes it becomes the key of the JSON response built by findPII.
     */
    private final String text;

    /**
     * Enum constructors are implicitly private, so the texts listed above are the only values text
     * can ever hold.
     */
    PIIType(String text) {
        this.text = text;
    }

    /**
     * This override is why PIIQuery.setPIITypes, which maps each constant through toString,
     * produces texts rather than upper-case names. name() still returns the constant name, and
     * init(list) compares that instead.
     */
    @Override
    public String toString() {
        // For example, INDIAAADHAAR.toString() gives IndiaAadhaar, while INDIAAADHAAR.name() gives
        // INDIAAADHAAR.
        return text;
    }

}
