/*
 * Holds a value and a list of observers; setValue either stores the value or wraps it with each
 * observer in a ValueChange run by the consent SDK's coroutine runner.
 */
package app.events2;

import app.consent.tcf.Observer;
import app.consent.tcf.ValueChange;
import app.coroutine.CoroutineRunner;

import consent2.ConsentSdk;
import consent2.ConsentServices;

import java.util.ArrayList;

public class ObservableValue<T> {

    public final ArrayList<Observer> observers = new ArrayList<>();
    public T value;

    // Without observers the value is stored; otherwise each observer is handed the change instead.
    public final void setValue(T value) {
        if (observers.isEmpty()) {
            this.value = value;
        } else
            for (Observer observer : observers) {
                // Nulls are skipped, and a missing SDK instance, services or runner drops the
                // change silently; this branch never assigns the value field.
                if (observer != null && value != null) {
                    ConsentSdk sdk = ConsentSdk.instance;
                    if (sdk != null) {
                        ConsentServices services = sdk.services;
                        if (services != null) {
                            CoroutineRunner runner = services.getCoroutineRunner();
                            if (runner != null) {
                                runner.execute(new ValueChange(observer, value));
                            }
                        }
                    }
                }
            }
        }
}
