package in.raltania.bfm.pojo;

/**
 * One help video: its raw resource id and the name shown in the play list.
 */
public class VideoHelpResourcePOJO {

    private int resource_id;
    private String name;

    public VideoHelpResourcePOJO(int resource_id, String name) {
        this.resource_id = resource_id;
        this.name = name;
    }

    public int getResource_id() {
        return resource_id;
    }

    /**
     * Returns just the name, so an adapter that shows items through toString lists the video
     * names.
     */
    @Override
    public String toString() {
        return name;
    }
}
