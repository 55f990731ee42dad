/*
 * Holds one row of the url table as built by DatabaseAccess: the row id, the owning category id, a
 * title, an address, and lock and favourite keys kept as strings. The constructor takes its
 * arguments in column order (id, category id, title, url, lock, fav), which differs from the field
 * declaration order, so callers must follow the parameter list. Each of the six fields has both a
 * getter and a setter.
 */
package com.DravoVel.SAAPPDevelopers.Model;

public class Model_Class_Link {
    private String Link_Title;
    private String Link;
    private int ID ;
    private int Cat_ID;
    private String Lock_Key;
    private String Fav;

    public Model_Class_Link(int ID, int Cat_ID, String Link_Title, String Link,String Lock_Key,String Fav){
        this.Link_Title = Link_Title;
        this.Link =Link;
        this.ID = ID;
        this.Cat_ID = Cat_ID;
        this.Lock_Key = Lock_Key;
        this.Fav = Fav;
    }

    public String getLink_Title() {
        return Link_Title;
    }

    public void setLink_Title(String link_Title) {
        Link_Title = link_Title;
    }
    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        Link = link;
    }
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }
    public int getCat_ID() {
        return Cat_ID;
    }
    public void setCat_ID(int cat_ID) {
        Cat_ID = cat_ID;
    }

    public String getLock_Key() {
        return Lock_Key;
    }

    public void setLock_Key(String lock_Key) {
        Lock_Key = lock_Key;
    }

    public String getFav() {
        return Fav;
    }
    public void setFav(String fav) {
        Fav = fav;
    }
}
