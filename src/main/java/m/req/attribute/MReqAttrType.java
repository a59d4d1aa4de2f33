/*
 * Wraps one RAType value as an attribute kind, with a localized display name looked up through
 * MStringsX on first toString and cached; isEqual compares kinds by enum value.
 */
package m.req.attribute;

import m.strings.MStringsX;

public class MReqAttrType {
    
    private RAType type;
    
    public static enum RAType {
        STRING,
        DATE,
        FLOAT,
        LIST
    }
    
    /**
     * Cached display name; null until toString first resolves it.
     */
    private String name = null;
            
    public MReqAttrType( RAType type ) {
        this.type = type;
    }
    
    
    public RAType getType() {
        return type;
    }
    

    @Override
    public String toString() {
        // Lookup runs only while name is null; if type is null no branch matches, so it repeats on
        // every call and returns null.
        if ( name == null ) {
            if ( type == RAType.STRING ) name = MStringsX.getString("MReqAttributeType.STRING");
            if ( type == RAType.DATE ) name = MStringsX.getString("MReqAttributeType.DATE" );
            if ( type == RAType.FLOAT ) name = MStringsX.getString("MReqAttributeType.FLOAT" );
            if ( type == RAType.LIST ) name = MStringsX.getString("MReqAttributeType.LIST" );
        }
        return name;
    }

    /**
     * 
     * @param atype - тип для сравнения
     * @return true, если атрибуты одинаковые
     */
    public boolean isEqual(MReqAttrType atype) {
        
        if ( this == atype )
            return true;
        
        if ( atype.getType() != type )
            return false;
                    
            return true;
    }
    
}
