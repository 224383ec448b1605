package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model;

/**
 * One online category, as listed by the server: its id and name.
 */
public class CategoriesDataModel {
    private String id;
    private String name;

    public CategoriesDataModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
