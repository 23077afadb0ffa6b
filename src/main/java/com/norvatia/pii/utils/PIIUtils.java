/*
 * Builds three static lookup tables that map PII type names to fully qualified finder class names,
 * so the rest of the program can pick a finder by type name rather than by class reference. All
 * three tables are filled once, in the static initializer below, when the class is first
 * initialized. dictMap holds dictionary-backed types such as cities, countries and person names.
 * regMap holds country-specific identifiers and a few international formats, grouped in the source
 * by country prefix. noContextMap reuses two entries from regMap under the same keys and class
 * names, so changing one of those finders means editing both tables.
 */
package com.norvatia.pii.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static state and no methods, so every caller reads and writes the same three maps, and
 * no instance is needed to reach them.
 */
public class PIIUtils {
	
	// PII type names mapped to the fully qualified class names of their finders
	public static Map<String, String> regMap = new HashMap<String, String>();
	/**
	 * Holds the dictionary-backed types, keyed by a short type name with no country prefix, and
	 * each value points into the dictionaries package rather than the regexes package.
	 */
	public static Map<String, String> dictMap = new HashMap<String, String>();
	/**
	 * Holds a subset of the regMap types under identical keys and class names. Looking up
	 * "InternationalEmail" here or in regMap gives the same class name.
	 */
	public static Map<String, String> noContextMap = new HashMap<String, String>();
	
	
    static {
        // The put calls on each map run in source order, but HashMap does not keep insertion
        // order. Anything iterating a map sees entries in hash order, not in the alphabetical
        // order used here.
        dictMap.put("Area", "com.norvatia.pii.dictionaries.AreaFinder");
        dictMap.put("City", "com.norvatia.pii.dictionaries.CityFinder");
        dictMap.put("CountryCode", "com.norvatia.pii.dictionaries.CountryCodeFinder");
        dictMap.put("Country", "com.norvatia.pii.dictionaries.CountryFinder");
        dictMap.put("Degree", "com.norvatia.pii.dictionaries.DegreeFinder");
        dictMap.put("Ethnicity", "com.norvatia.pii.dictionaries.EthnicityFinder");
        dictMap.put("ISO", "com.norvatia.pii.dictionaries.ISOFinder");
        dictMap.put("Occupation", "com.norvatia.pii.dictionaries.OccupationFinder");
        // Shows that a key is not always the finder's class name minus the "Finder" suffix:
        // "Organization" maps to OrgFinder. Because of such cases, this table is the only link
        // between a type name and its class, and a new finder needs an explicit entry here.
        dictMap.put("Organization", "com.norvatia.pii.dictionaries.OrgFinder");
        dictMap.put("PersonName", "com.norvatia.pii.dictionaries.PersonNameFinder");
        dictMap.put("Pincode", "com.norvatia.pii.dictionaries.PincodeFinder");
        dictMap.put("Place", "com.norvatia.pii.dictionaries.PlaceFinder");
        dictMap.put("Region", "com.norvatia.pii.dictionaries.RegionFinder");
        dictMap.put("State", "com.norvatia.pii.dictionaries.StateFinder");
    	
    	
        // Each regMap key is the country or region prefix joined to the identifier name, for
        // example "Argentina" plus "NationalIdentityNumber". The value names the same identifier
        // inside that country's package. So "ArgentinaNationalIdentityNumber" resolves to the
        // NationalIdentityNumberFinder class under regexes.argentina.
        regMap.put("ArgentinaNationalIdentityNumber", "com.norvatia.pii.regexes.argentina.NationalIdentityNumberFinder");
        // This value is split across two lines only for width; the concatenated literal is one
        // fully qualified class name, like every other value.
        regMap.put("ArgentinaUniqueTaxIdentificationKeyNumber",
                "com.norvatia.pii.regexes.argentina.UniqueTaxIdentificationKeyFinder");

        // Many countries have a class with the same simple name, such as PassportNumberFinder or
        // DrivingLicenseNumberFinder, in their own package. The fully qualified value is therefore
        // what tells them apart; a simple name alone would be ambiguous.
        regMap.put("AustriaDrivingLicenseNumber", "com.norvatia.pii.regexes.austria.DrivingLicenseNumberFinder");
        regMap.put("AustriaPassportNumber", "com.norvatia.pii.regexes.austria.PassportNumberFinder");
        regMap.put("AustriaIdentityCardNumber", "com.norvatia.pii.regexes.austria.IdentityCardNumberFinder");
        regMap.put("AustriaTaxIdentificationNumber", "com.norvatia.pii.regexes.austria.TaxIdentificationNumberFinder");
        regMap.put("AustriaValueAddedTaxNumber", "com.norvatia.pii.regexes.austria.ValueAddedTaxNumberFinder");

        // HashMap.put replaces the value of a key that is already present and does not fail.
        // Adding an entry whose key is already used elsewhere in this block would silently drop
        // the earlier mapping, so new keys must be unique across the whole map.
        regMap.put("AustraliaBankAccountNumber", "com.norvatia.pii.regexes.australia.BankAccountNumberFinder");
        regMap.put("AustraliaDriverLicenseNumber", "com.norvatia.pii.regexes.australia.DriverLicenseNumberFinder");
        regMap.put("AustraliaMedicalAccountNumber", "com.norvatia.pii.regexes.australia.MedicalAccountNumberFinder");
        regMap.put("AustraliaPassportNumber", "com.norvatia.pii.regexes.australia.PassportNumberFinder");
        regMap.put("AustraliaBusinessNumber", "com.norvatia.pii.regexes.australia.BusinessNumberFinder");
        regMap.put("AustraliaTaxFileNumber", "com.norvatia.pii.regexes.australia.TaxFileNumberFinder");
        // Belgium's entry sits inside the Australia group with no blank line, but grouping has no
        // effect on the map. Only the key string matters for lookup.
        regMap.put("BelgiumNationalNumber", "com.norvatia.pii.regexes.belgium.NationalNumberFinder");

        regMap.put("BrazilCPFNumber", "com.norvatia.pii.regexes.brazil.CPFNumberFinder");
        regMap.put("BrazilLegalEntityNumber", "com.norvatia.pii.regexes.brazil.LegalEntityNumberFinder");
        // Brazil has two national ID card entries that differ only by the trailing digit, each
        // pointing to its own class, NationalIDCardFinder1 or NationalIDCardFinder2. A caller must
        // ask for each key separately to get both.
        regMap.put("BrazilNationalIDCard1", "com.norvatia.pii.regexes.brazil.NationalIDCardFinder1");
        regMap.put("BrazilNationalIDCard2", "com.norvatia.pii.regexes.brazil.NationalIDCardFinder2");

        regMap.put("BulgariaDrivingLicenseNumber", "com.norvatia.pii.regexes.bulgaria.DrivingLicenseNumberFinder");
        regMap.put("BulgariaUniformCivilNumber", "com.norvatia.pii.regexes.bulgaria.UniformCivilNumberFinder");
        regMap.put("BulgariaPassportNumber", "com.norvatia.pii.regexes.bulgaria.PassportNumberFinder");

        regMap.put("CanadaBankAccountNumber", "com.norvatia.pii.regexes.canada.BankAccountNumberFinder");
        regMap.put("CanadaDrivingLicenseNumber", "com.norvatia.pii.regexes.canada.DrivingLicenseNumberFinder");
        regMap.put("CanadaHealthServiceNumber", "com.norvatia.pii.regexes.canada.HealthServiceNumberFinder");
        regMap.put("CanadaPassportNumber", "com.norvatia.pii.regexes.canada.PassportNumberFinder");
        regMap.put("CanadaPersonalHealthServiceNumber", "com.norvatia.pii.regexes.canada.PersonalHealthServiceNumberFinder");
        regMap.put("CanadaSocialInsuranceNumber", "com.norvatia.pii.regexes.canada.SocialInsuranceNumberFinder");

        regMap.put("ChileIdentityCardNumber", "com.norvatia.pii.regexes.chile.IdentityCardNumberFinder");
        regMap.put("ChinaUnionPayCardNumber", "com.norvatia.pii.regexes.china.UnionPayCardNumberFinder");
        regMap.put("ChinaResidentIdentityCardNumber", "com.norvatia.pii.regexes.china.ResidentIdentityCardNumberFinder");

        regMap.put("CroatiaIdentityCardNumber", "com.norvatia.pii.regexes.croatia.IdentityCardNumberFinder");
        regMap.put("CroatiaPersonalIdentificationNumber",
                "com.norvatia.pii.regexes.croatia.PersonalIdentificationNumberFinder");
        regMap.put("CroatiaPassportNumber", "com.norvatia.pii.regexes.croatia.PassportNumberFinder");
        regMap.put("CroatiaDrivingLicenseNumber", "com.norvatia.pii.regexes.croatia.DrivingLicenseNumberFinder");

        regMap.put("CyprusDrivingLicenseNumber", "com.norvatia.pii.regexes.cyprus.DrivingLicenseNumberFinder");
        regMap.put("CyprusPassportNumber", "com.norvatia.pii.regexes.cyprus.PassportNumberFinder");
        regMap.put("CyprusTaxIdentificationNumber", "com.norvatia.pii.regexes.cyprus.TaxIdentificationNumberFinder");

        regMap.put("CzechPassportNumber", "com.norvatia.pii.regexes.czech.PassportNumberFinder");
        regMap.put("CzechDrivingLicenseNumber", "com.norvatia.pii.regexes.czech.DrivingLicenseNumberFinder");
        regMap.put("CzechNationalIdentityCardNumber", "com.norvatia.pii.regexes.czech.NationalIdentityCardNumberFinder");

        regMap.put("DenmarkPersonalIdentificationNumber",
                "com.norvatia.pii.regexes.denmark.PersonalIdentificationNumberFinder");
        regMap.put("DenmarkPassportNumber", "com.norvatia.pii.regexes.denmark.PassportNumberFinder");
        regMap.put("DenmarkDrivingLicenseNumber", "com.norvatia.pii.regexes.denmark.DrivingLicenseNumberFinder");

        regMap.put("EstoniaDrivingLicenseNumber", "com.norvatia.pii.regexes.estonia.DrivingLicenseNumberFinder");
        regMap.put("EstoniaPassportNumber", "com.norvatia.pii.regexes.estonia.PassportNumberFinder");

        // The prefix here is a region rather than a single country. The key still follows the
        // prefix-plus-name pattern and maps into its own eu package.
        regMap.put("EuDebitCard", "com.norvatia.pii.regexes.eu.DebitCardFinder");

        regMap.put("FinlandNationalID", "com.norvatia.pii.regexes.finland.NationalIDFinder");
        regMap.put("FinlandPassportNumber", "com.norvatia.pii.regexes.finland.PassportNumberFinder");
        regMap.put("FinlandDrivingLicenseNumber", "com.norvatia.pii.regexes.finland.DrivingLicenseNumberFinder");
        regMap.put("FinlandEuropeanHealthInsuranceNumber",
                "com.norvatia.pii.regexes.finland.EuropeanHealthInsuranceNumberFinder");
        regMap.put("FinlandPersonalIdentificationNumber",
                "com.norvatia.pii.regexes.finland.PersonalIdentificationNumberFinder");
       
        regMap.put("FranceDriverLicenseNumber", "com.norvatia.pii.regexes.france.DriverLicenseNumberFinder");
        regMap.put("FranceTaxIdentificationNumber", "com.norvatia.pii.regexes.france.TaxIdentificationNumberFinder");
        regMap.put("FranceValueAddedTaxNumber", "com.norvatia.pii.regexes.france.ValueAddedTaxNumberFinder");
        regMap.put("FranceHealthInsuranceNumber", "com.norvatia.pii.regexes.france.HealthInsuranceNumberFinder");
        regMap.put("FranceNationalIDCardNumber", "com.norvatia.pii.regexes.france.NationalIDCardNumberFinder");
        regMap.put("FrancePassportNumber", "com.norvatia.pii.regexes.france.PassportNumberFinder");
        regMap.put("FranceSocialSecurityNumber", "com.norvatia.pii.regexes.france.SocialSecurityNumberFinder");

        regMap.put("GermanyDriverLicenseNumber", "com.norvatia.pii.regexes.germany.DriverLicenseNumberFinder");
        regMap.put("GermanyIdentityCardNumber", "com.norvatia.pii.regexes.germany.IdentityCardNumberFinder");
        regMap.put("GermanyPassportNumber", "com.norvatia.pii.regexes.germany.PassportNumberFinder");
        regMap.put("GermanyTaxIdentificationNumber", "com.norvatia.pii.regexes.germany.TaxIdentificationNumberFinder");
        regMap.put("GermanyValueAddedTaxNumber", "com.norvatia.pii.regexes.germany.ValueAddedTaxNumberFinder");
        regMap.put("GermanySocialInsuranceNumber", "com.norvatia.pii.regexes.germany.SocialInsuranceNumberFinder");

        regMap.put("GreeceNationalIDCard", "com.norvatia.pii.regexes.greece.NationalIDCardFinder");
        regMap.put("GreecePassportNumber", "com.norvatia.pii.regexes.greece.PassportNumberFinder");
        regMap.put("GreeceDrivingLicenseNumber", "com.norvatia.pii.regexes.greece.DrivingLicenseNumberFinder");
        regMap.put("GreeceSocialSecurityNumber", "com.norvatia.pii.regexes.greece.SocialSecurityNumberFinder");

        regMap.put("HongkongIdentityCardNumber", "com.norvatia.pii.regexes.hongkong.IdentityCardNumberFinder");

        regMap.put("HungaryTaxIdentificationNumber", "com.norvatia.pii.regexes.hungary.TaxIdentificationNumberFinder");
        regMap.put("HungarySocialSecurityNumber", "com.norvatia.pii.regexes.hungary.SocialSecurityNumberFinder");
        regMap.put("HungaryDriverLicenseNumber", "com.norvatia.pii.regexes.hungary.DriverLicenseNumberFinder");
        regMap.put("HungaryPersonalIdentificationNumber",
                "com.norvatia.pii.regexes.hungary.PersonalIdentificationNumberFinder");
        regMap.put("HungaryPassportNumber", "com.norvatia.pii.regexes.hungary.PassportNumberFinder");

        regMap.put("IndiaAadhaar", "com.norvatia.pii.regexes.india.AadhaarFinder");
        regMap.put("IndiaUniqueHealthIdentificationNumber",
                "com.norvatia.pii.regexes.india.UniqueHealthIdentificationNumberFinder");
        regMap.put("IndiaPermanentAccountNumber", "com.norvatia.pii.regexes.india.PermanentAccountNumberFinder");
        // The key says "VoterIdNumber", but the class is VoterIDFinder, with different casing and
        // no "Number". Anyone deriving class names from keys would miss this entry, so the value
        // must be copied exactly as written.
        regMap.put("IndiaVoterIdNumber", "com.norvatia.pii.regexes.india.VoterIDFinder");
        regMap.put("IndiaGSTNumber", "com.norvatia.pii.regexes.india.GSTNumberFinder");
        regMap.put("IndiaDrivingLicenseNumber" , "com.norvatia.pii.regexes.india.DrivingLicenseNumberFinder");
        
        regMap.put("IndonesiaKTP", "com.norvatia.pii.regexes.indonesia.KTPFinder");

        // The International entries hold formats not tied to one country, such as IBAN, IP
        // address, phone, email and SWIFT code. They sit in the same map as the national
        // identifiers, so a lookup in regMap reaches both kinds of type.
        regMap.put("InternationalIBAN", "com.norvatia.pii.regexes.international.IBANFinder");
        regMap.put("InternationalIP", "com.norvatia.pii.regexes.international.IPFinder");
        // This key and value are repeated exactly in noContextMap below. If the phone finder is
        // renamed or moved, both entries must be updated, or the two maps will point to different
        // classes.
        regMap.put("InternationalPhoneNumber", "com.norvatia.pii.regexes.international.PhoneNumberFinder");
        // Also duplicated in noContextMap with the same key and class name, so it must be kept in
        // step with that entry just like the phone number.
        regMap.put("InternationalEmail", "com.norvatia.pii.regexes.international.EmailFinder");
        regMap.put("InternationalSWIFTCode", "com.norvatia.pii.regexes.international.SWIFTCodeFinder");

        regMap.put("IrelandPPSN", "com.norvatia.pii.regexes.ireland.PPSNFinder");

        regMap.put("IsraelBankAccountNumber", "com.norvatia.pii.regexes.israel.BankAccountNumberFinder");
        regMap.put("IsraelNationalID", "com.norvatia.pii.regexes.israel.NationalIDFinder");

        regMap.put("ItalyDriverLicenseNumber", "com.norvatia.pii.regexes.italy.DriverLicenseNumberFinder");

        regMap.put("JapanBankAccountNumber", "com.norvatia.pii.regexes.japan.BankAccountNumberFinder");
        regMap.put("JapanDriverLicenseNumber", "com.norvatia.pii.regexes.japan.DriverLicenseNumberFinder");
        regMap.put("JapanPassportNumber", "com.norvatia.pii.regexes.japan.PassportNumberFinder");
        regMap.put("JapanResidentRegistrationNumber", "com.norvatia.pii.regexes.japan.ResidentRegistrationNumberFinder");
        regMap.put("JapanSocialInsuranceNumber", "com.norvatia.pii.regexes.japan.SocialInsuranceNumberFinder");
        regMap.put("JapanMyNumberCorporate", "com.norvatia.pii.regexes.japan.MyNumberCorporateFinder");
        regMap.put("JapanMyNumberPersonal", "com.norvatia.pii.regexes.japan.MyNumberPersonalFinder");

        regMap.put("MalaysiaIdentityCard", "com.norvatia.pii.regexes.malaysia.IdentityCardFinder");

        regMap.put("MexicoUniquePopulationRegistryCode", "com.norvatia.pii.regexes.mexico.UniquePopulationRegistryCodeFinder");

        regMap.put("NetherlandsCitizenServiceNumber", "com.norvatia.pii.regexes.netherlands.CitizenServiceNumberFinder");
        regMap.put("NetherlandsDrivingLicenseNumber", "com.norvatia.pii.regexes.netherlands.DrivingLicenseNumberFinder");
        regMap.put("NetherlandsTaxIdentificationNumber",
                "com.norvatia.pii.regexes.netherlands.TaxIdentificationNumberFinder");
        regMap.put("NetherlandsValueAddedTaxNumber", "com.norvatia.pii.regexes.netherlands.ValueAddedTaxNumberFinder");
        regMap.put("NetherlandsPassportNumber", "com.norvatia.pii.regexes.netherlands.PassportNumberFinder");

        regMap.put("NewzealandMinistryOfHealthNumber", "com.norvatia.pii.regexes.newzealand.MinistryOfHealthNumberFinder");
        regMap.put("NewzealandPassportNumber", "com.norvatia.pii.regexes.newzealand.PassportNumberFinder");
        regMap.put("NewzealandDrivingLicenseNumber", "com.norvatia.pii.regexes.newzealand.DrivingLicenseNumberFinder");
        regMap.put("NewzealandInlandRevenueNumber", "com.norvatia.pii.regexes.newzealand.InlandRevenueNumberFinder");
        regMap.put("NewzealandBankAccountNumber", "com.norvatia.pii.regexes.newzealand.BankAccountNumberFinder");
        regMap.put("NewzealandValueAddedTaxNumber", "com.norvatia.pii.regexes.newzealand.ValueAddedTaxNumberFinder");
        regMap.put("NewzealandSocialWelfareNumber", "com.norvatia.pii.regexes.newzealand.SocialWelfareNumberFinder");

        regMap.put("NorwayIdentityNumber", "com.norvatia.pii.regexes.norway.IdentityNumberFinder");

        regMap.put("PhilippinesUnifiedMultipurposeIDNumber",
                "com.norvatia.pii.regexes.philippines.UnifiedMultipurposeIDNumberFinder");
        regMap.put("PhilippinesPassportNumber", "com.norvatia.pii.regexes.philippines.PassportNumberFinder");

        regMap.put("PolandIdentityCard", "com.norvatia.pii.regexes.poland.IdentityCardFinder");
        regMap.put("PolandPassport", "com.norvatia.pii.regexes.poland.PassportFinder");
        regMap.put("PolandPESEL", "com.norvatia.pii.regexes.poland.PESELFinder");
        // The key drops the word "Number", but the class is named REGONNumberFinder. The mapping
        // bridges the two names, so neither can be derived from the other.
        regMap.put("PolandREGON", "com.norvatia.pii.regexes.poland.REGONNumberFinder");
        regMap.put("PolandTaxIdentificationNumber" ,"com.norvatia.pii.regexes.poland.TaxIdentificationNumberFinder");
        // The key uses "DrivingLicense" while the class is DriverLicenseNumberFinder in the poland
        // package. Other countries use either wording, so the exact class name has to be taken
        // from this value.
        regMap.put("PolandDrivingLicenseNumber", "com.norvatia.pii.regexes.poland.DriverLicenseNumberFinder");

        regMap.put("PortugalCitizenCardNumber", "com.norvatia.pii.regexes.portugal.CitizenCardNumberFinder");

        regMap.put("QatarIdentificationCardNumber", "com.norvatia.pii.regexes.qatar.IdentificationCardNumberFinder");

        regMap.put("RomaniaDrivingLicenseNumber", "com.norvatia.pii.regexes.romania.DrivingLicenseNumberFinder");
        regMap.put("RomaniaPassportNumber", "com.norvatia.pii.regexes.romania.PassportNumberFinder");
        regMap.put("RomaniaPersonalNumericCode", "com.norvatia.pii.regexes.romania.PersonalNumericCodeFinder");

        regMap.put("SaudiarabiaNationalId", "com.norvatia.pii.regexes.saudiarabia.NationalIdFinder");

        regMap.put("SingaporeNationalRegistrationIdentityCardNumber",
                "com.norvatia.pii.regexes.singapore.NationalRegistrationIdentityCardNumberFinder");

        regMap.put("SouthafricaIdentificationNumber", "com.norvatia.pii.regexes.southafrica.IdentificationNumberFinder");

        regMap.put("SouthkoreaResidentRegistrationNumber",
                "com.norvatia.pii.regexes.southkorea.ResidentRegistrationNumberFinder");

        regMap.put("SpainSocialSecurityNumber", "com.norvatia.pii.regexes.spain.SocialSecurityNumberFinder");
        regMap.put("SpainNationalIdentityDocument", "com.norvatia.pii.regexes.spain.NationalIdentityDocumentFinder");
        regMap.put("SpainTaxIdentificationNumber", "com.norvatia.pii.regexes.spain.TaxIdentificationNumberFinder");
        regMap.put("SpainPassportNumber", "com.norvatia.pii.regexes.spain.PassportNumberFinder");
        regMap.put("SpainDrivingLicenseNumber", "com.norvatia.pii.regexes.spain.DrivingLicenseNumberFinder");

        regMap.put("SwedenNationalIDNumber", "com.norvatia.pii.regexes.sweden.NationalIDNumberFinder");
        regMap.put("SwedenPassportNumber", "com.norvatia.pii.regexes.sweden.PassportNumberFinder");
        regMap.put("SwedenDriverLicenseNumber", "com.norvatia.pii.regexes.sweden.DriverLicenseNumberFinder");
        regMap.put("SwedenTaxIdentificationNumber", "com.norvatia.pii.regexes.sweden.TaxIdentificationNumberFinder");

        regMap.put("SwitzerlandSocialSecurityNumber", "com.norvatia.pii.regexes.switzerland.SocialSecurityNumberFinder");

        regMap.put("TaiwanNationalID", "com.norvatia.pii.regexes.taiwan.NationalIDFinder");
        regMap.put("TaiwanPassportNumber", "com.norvatia.pii.regexes.taiwan.PassportNumberFinder");
        regMap.put("TaiwanResidentCertificate", "com.norvatia.pii.regexes.taiwan.ResidentCertificateFinder");

        regMap.put("UkDriverLicenseNumber", "com.norvatia.pii.regexes.uk.DriverLicenseNumberFinder");
        regMap.put("UkElectoralRollNumber", "com.norvatia.pii.regexes.uk.ElectoralRollNumberFinder");
        regMap.put("UkNationalHealthServiceNumber", "com.norvatia.pii.regexes.uk.NationalHealthServiceNumberFinder");
        // This key starts with "UK", unlike the "Uk" prefix on the surrounding entries. Since
        // lookup is case-sensitive, a caller asking for "UkUniqueTaxPayerReferenceNumber" would
        // get no value.
        regMap.put("UKUniqueTaxPayerReferenceNumber", "com.norvatia.pii.regexes.uk.UniqueTaxPayerReferenceNumberFinder");
        regMap.put("UkNINO", "com.norvatia.pii.regexes.uk.NINOFinder");
        regMap.put("UkPassportNumber" , "com.norvatia.pii.regexes.uk.PassportNumberFinder");


        regMap.put("UsABARoutingNumber", "com.norvatia.pii.regexes.us.ABARoutingNumberFinder");
        regMap.put("UsBankAccountNumber", "com.norvatia.pii.regexes.us.BankAccountNumberFinder");
        regMap.put("UsDEANumber", "com.norvatia.pii.regexes.us.DEANumberFinder");
        regMap.put("UsDriverLicenseNumber", "com.norvatia.pii.regexes.us.DriverLicenseNumberFinder");
        regMap.put("UsSocialSecurityNumber", "com.norvatia.pii.regexes.us.SocialSecurityNumberFinder");
        // The key and class name are used exactly as spelled, and a lookup must repeat that
        // spelling character for character to find this entry.
        regMap.put("UsTaxpayerIdentificationINumber", "com.norvatia.pii.regexes.us.TaxpayerIdentificationINumberFinder");
        regMap.put("UsMedicareHealthInsuranceClaimNumber", "com.norvatia.pii.regexes.us.MedicareHealthInsuranceClaimNumberFinder");
    
        // Only these two types are placed in noContextMap, and both are copies of their regMap
        // entries. Every key in this map is also a key in regMap with the same value.
        noContextMap.put("InternationalPhoneNumber", "com.norvatia.pii.regexes.international.PhoneNumberFinder");
        // Because the initializer runs once, during class initialization, both noContextMap
        // entries exist before any other code can read the field. Anything added later goes
        // through the public static field directly.
        noContextMap.put("InternationalEmail", "com.norvatia.pii.regexes.international.EmailFinder");

    }
}
