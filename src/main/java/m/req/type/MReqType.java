package m.req.type;

import m.icon.MIcon;
import m.req.attribute.MReqAttributeType;

public class MReqType {

    // уникальный номер типа (и соответственно любого созданного с таким типом требования)
    protected int n = -1;
    protected String name = null;
    // описание типа
    protected String dsc = null;
    // префикс ID требований
    protected String idPrefix = null;
    protected MIcon icon = null;
    // массив используемых данным типом дополнительных атрибутов
    protected MReqAttributeType[] attributes = null;
    // массив соответствия {номер атрибута в списке всех атрибутов} элементу {номер атрибута в данном типе}
    // создается методом prepareCorr()
    protected int[] corr = null;

    public MReqType() {
        // The empty array lets the loops in this class run without null checks unless
        // setAttrTypes(null) is called.
        attributes = new MReqAttributeType[0];
    }

    public MReqAttributeType[] getAttrTypes() {
        return attributes;
    }

    public void setAttrTypes(MReqAttributeType[] aType) {
        this.attributes = aType;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public MIcon getIcon() {
        return icon;
    }

    public void setIcon(MIcon icon) {
        this.icon = icon;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdPrefix() {
        return idPrefix;
    }

    public void setIdPrefix(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    /**
     * поиск номера атрибута в списке всех атрибутов данного типа
     * @param attrType - атрибут
     */
    public int getAttrTypeOrder(MReqAttributeType attrType) {
        for (int i = 0; i < attributes.length; i++) {
            // This is an identity match, not isEqual: an equal but separate instance gives -1.
            // With duplicates the first index wins.
            if (attributes[i] == attrType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * создание массива соответствия
     * @param allAttr - список всех типов атрибутов
     */
    public void prepareCorr( MReqAttributeType[] allAttr ) {
        // инициализируем дополнительный массив
        corr = new int[ allAttr.length ];
        // заполняем его по списку атрибутов, имеющихся в данном типе требования
        for ( int i = 0; i < allAttr.length; i++) {
            // corr[i] is the position of allAttr[i] in this type, or -1 if unused. Example:
            // allAttr [A,B,C] and attributes [C,A] give corr [1,-1,0].
            corr[i] = getAttrTypeOrder( allAttr[i] );
        }
    }
    /**
     * получение номера атрибута, используемого данным типом, по номеру в массиве всех атрибутов
     * @param ordNum - номер в массиве всех атрибутов
     */
    public int getAttrTypeOrder( int ordNum ) {
        // Throws NullPointerException before prepareCorr has run; after setAttrTypes the mapping
        // stays stale until prepareCorr is called again.
        return corr[ordNum];
    }
    
    @Override
    public String toString() {
        return name;
    }
    
    /**
     * проверка с указанным типом требования
     * @return true, если идентичны
     */
    public boolean isEqual( MReqType type ) {
        if ( type == this )
            return true;
        
        if ( type.getN() != n )
            return false;
        
        if ( !type.getName().toLowerCase().equals( name.toLowerCase() ) )
            return false;
        
        if ( attributes.length != type.getAttrTypes().length )
            return false;
        
        // Attributes are compared by position, so the same set in another order is not equal.
        // idPrefix, dsc and icon are not compared.
        for ( int i = 0; i < attributes.length; i++ ) {
            if ( !type.getAttrTypes()[i].isEqual(attributes[i]) )
                return false;
        }
        
        return true;
    }
}
