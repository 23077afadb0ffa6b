package com.norvatia.pii;

import com.norvatia.pii.models.ZContextModel;
import com.norvatia.pii.utils.PIIUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one piece of content and the PII type names to search in it. findPII builds one detector
 * per type by reflection and collects each type's results under that type's name.
 */
public class PIIQuery {

    private String[] data;
    private String content;

    boolean loadFromResource;
    private List<String> types;
    private boolean isResource;

    /**
     * This query's own scorer, set by the five-argument constructor; the three-argument one leaves
     * it null until setScorer is called. findPII needs it non-null, or every type's entry becomes
     * an exception message.
     */
    private PIIScorer scorer;

    /**
     * Creates a query for the given PII types over the content.
     * 
     * @param types
     * @param content
     * @param data
     * @param loadFromResource
     * @param scorer
     * @throws PIIException
     */
    public PIIQuery(List<PIIType> types, String content, String[] data, boolean loadFromResource, PIIScorer scorer)
            throws PIIException {
        setResource(loadFromResource);
        setPIITypes(types);
        setData(data);
        setContent(content);
        setScorer(scorer);
        this.loadFromResource = loadFromResource;
    }

    /**
     * Convert PIITypes to String and set into the list.
     * 
     * @param piiTypes
     */
    public void setPIITypes(List<PIIType> piiTypes) {
        // Stores each type's display text from toString, for example INDIAAADHAAR becomes
        // "IndiaAadhaar". findPII looks these strings up in the maps by exact key, so map keys
        // must match this casing.
        List<String> types = piiTypes.stream().map(i -> i.toString()).collect(Collectors.toList());
        setTypes(types);
    }

    /**
     * Creates a query over the content with an empty list of PII types.
     * 
     * @param content
     * @param data
     * @param loadFromResource
     * @throws PIIException
     */
    public PIIQuery(String content, String[] data, boolean loadFromResource) throws PIIException {
        setResource(loadFromResource);
        // With no types, findPII returns an empty object unless setTypes is called first.
        setTypes(new ArrayList<>());
        setData(data);
        setContent(content);
        this.loadFromResource = loadFromResource;
    }

    /**
     * Loads the context models and the models of all dictionary based PII types
     * up front.
     * 
     * @throws Exception
     */
    public static void init(boolean loadFromResource) throws Exception {

        // Context models are loaded before the dictionary types are instantiated.
        ZContextModel.getInstances(loadFromResource);
        String expReason = "";
        String key = null;
        // Each dictionary type is constructed once and the instance discarded, so model loading
        // happens only as a side effect of the constructor. The content is a single space, the
        // data is the one-element array {" "}, and the scorer is null.
        for (Iterator<String> it = PIIUtils.dictMap.keySet().iterator(); it.hasNext();) {
            try {
                key = it.next();
                Class<?> finderClass = Class.forName(PIIUtils.dictMap.get(key));
                Constructor<?> constructor = finderClass.getConstructor(new Class[] { String.class, String[].class,
                        boolean.class, com.norvatia.pii.PIIScorer.class });
                constructor.newInstance(" ", " ".split(""), loadFromResource, null);

            } catch (Exception e) {
                // Failures are collected rather than thrown, so one bad type does not stop the
                // rest from loading. The key is declared outside the try so the message can name
                // it.
                expReason += key + " - " + e.getMessage() + " " + e.getLocalizedMessage();
            }
        }

        // Thrown only after every entry has been tried, listing all failed types in one message.
        if (!expReason.isEmpty()) {
            throw new PIIException("Error while loading model - PIITYPE : " + expReason, "PIIQuery", Level.SEVERE);
        }

    }

    /**
     * This method is used to load only the models of the given types.
     * 
     * @param list
     * @throws PIIException
     */
    public static void init(List<PIIType> list, boolean loadFromResource) throws PIIException {
        String expReason = "";
        for (PIIType key : list) {
            // Matches the enum constant name ignoring case, so INDIAAADHAAR finds a key
            // "IndiaAadhaar". Only the first match is used.
            List<String> dictKeys = PIIUtils.dictMap.keySet().stream().filter(i -> key.name().equalsIgnoreCase(i))
                    .collect(Collectors.toList());
            if (dictKeys.size() > 0) {
                try {
                    Class<?> finderClass = Class.forName(PIIUtils.dictMap.get(dictKeys.get(0)));
                    Constructor<?> constructor = finderClass.getConstructor(new Class[] { String.class, String[].class,
                            boolean.class, com.norvatia.pii.PIIScorer.class });
                    constructor.newInstance(" ", " ".split(""), loadFromResource, null);
                } catch (Exception e) {
                    expReason += key + " - " + e.getMessage() + " " + e.getLocalizedMessage();
                }
            } else if (PIIUtils.regMap.keySet().stream().filter(i -> key.name().equalsIgnoreCase(i)).count() > 0) {

                try {
                    // A context model is loaded only for regex types that are absent from
                    // noContextMap.
                    if (PIIUtils.noContextMap.keySet().stream().filter(i -> key.name().equalsIgnoreCase(i))
                            .count() == 0) {
                        String regKey = PIIUtils.regMap.keySet().stream().filter(i -> key.name().equalsIgnoreCase(i))
                                .collect(Collectors.toList()).get(0);
                        ZContextModel.getInstance(loadFromResource, PIIUtils.regMap.get(regKey));
                    }
                } catch (Exception e) {
                    expReason += key + " - " + e.getMessage() + " " + e.getLocalizedMessage();
                }
            }
        }

        if (!expReason.isEmpty()) {
            throw new PIIException("Error while loading model - PIITYPE : " + expReason, "PIIQuery", Level.SEVERE);
        }
    }

    /**
     * This method used to find the PII from the content and get the result as json
     * 
     * @param detailedResult
     * @return JSONObject
     */
    public JSONObject findPII(boolean detailedResult) {
        JSONObject response = new JSONObject();

        // Each type is handled in its own try, so one failing detector does not stop the others.
        for (Iterator<String> it = types.iterator(); it.hasNext();) {
            String key = it.next();
            String clazz = null;
            try {

                // regMap is checked first. A key in neither map leaves clazz null, Class.forName
                // then throws, and the catch below records it.
                if (PIIUtils.regMap.containsKey(key)) {
                    clazz = PIIUtils.regMap.get(key);
                } else {
                    clazz = PIIUtils.dictMap.get(key);
                }

                Class<?> finderClass = Class.forName(clazz);

                Constructor<?> constructor = finderClass.getConstructor(new Class[] { String.class, String[].class,
                        boolean.class, com.norvatia.pii.PIIScorer.class });

                // A new detector is built for every type on every call, from this query's content,
                // data, resource flag and scorer.
                Object finder = constructor.newInstance(getContent(), getData(), isResource(), getScorer());
                PII pii = (PII) finderClass.getMethod("findPII").invoke(finder);

                if (!detailedResult) {
                    JSONArray json = pii.getAsJSON(scorer.getThresholdScore());
                    // Null or empty results are left out, so the response holds only types that
                    // matched or failed.
                    if (json != null && json.length() != 0) {
                        response.put(key, json);
                    }
                } else {
                    JSONObject json = pii.getAsDetailedJSON(scorer.getThresholdScore());
                    if (json != null && json.length() != 0) {
                        response.put(key, json);
                    }
                }
            } catch (Exception e) {
                // The error is stored as a String under the same key. Callers must tell it apart
                // from the JSONArray or JSONObject a success puts there.
                response.put(key,
                        "Exception occurred : " + key + " " + e.getMessage() + " " + e.getLocalizedMessage());
            }

        }

        return response;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public boolean isResource() {
        return isResource;
    }

    public void setResource(boolean isResource) {
        this.isResource = isResource;
    }

    public PIIScorer getScorer() {
        return scorer;
    }

    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

}
