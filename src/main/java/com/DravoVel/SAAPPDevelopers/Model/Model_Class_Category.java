/*
 * Holds one category row as built by DatabaseAccess: its id, name, icon bytes and a lock string
 * taken from the table's fourth column. The id has only a getter, while name, icon and lock can be
 * replaced after construction. The icon array is stored as the reference passed in.
 */
package com.DravoVel.SAAPPDevelopers.Model;

public class Model_Class_Category {
    private int ID;
    private String Category_Name;
    private byte[] Category_Icon;
    private String Lock;
    public Model_Class_Category(int ID,String Category_Name,byte[] Category_Icon,String Lock){
        this.ID = ID;
        this.Category_Name = Category_Name;
        this.Category_Icon = Category_Icon;
        this.Lock = Lock;
    }
    public int getID() {
        return ID;
    }
    public String getCategory_Name() {
        return Category_Name;
    }
    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public void setCategory_Icon(byte[] category_Icon) {
        Category_Icon = category_Icon;
    }

    public byte[] getCategory_Icon() {
        return Category_Icon;
    }
    public String getLock() {
        return Lock;
    }
    public void setLock(String lock) {
        Lock = lock;
    }
}
