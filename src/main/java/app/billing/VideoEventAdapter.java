package app.billing;

public class VideoEventAdapter extends c.e.b.b.a.j.a_2 {

    public VideoEventAdapter(AdsController controller) {

    }

    @Override
    public void a() {

    }
}
