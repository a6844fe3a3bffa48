package app.lock.service;

public interface AppChangeListener {
}
