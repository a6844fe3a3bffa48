package app.billing;

public class AdListener extends c.e.b.b.a.b_2 {

    @Override
    public void a() {
    }

    @Override
    public void a(int code) {
    }

    @Override
    public void e() {
    }

    @Override
    public void c() {
    }
}
