package receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import host.ContextUtils;
import host.EventHost;

/**
 * Базовый класс для BroadCast Receiver
 */
public abstract class ReceiverBase {
    protected final EventHost host;

    /**
     * Фильтр, который состоит из Action, Data и Category
     */
    private final IntentFilter intentFilter;

    /**
     * Слушатели событий
     */
    protected final Set listeners = new HashSet();

    /**
     * Контекст приложения
     */
    private final Context appContext;

    /**
     * Зарегистрированный BroadCast Receiver (null, если не зарегистрирован)
     */
    private EventReceiver registeredReceiver = null;

    /**
     * Состояние BroadCast Receiver (включен/выключен)
     */
    private volatile boolean enabled = false;

    /**
     * Базовый конструктор
     * @param host интерфейс
     * @param intentFilter фильтр для сообщений
     * @param activity контекст, который в дальнейшем будет преобразован в Context Application
     */
    protected ReceiverBase(EventHost host, IntentFilter intentFilter, Context activity) {
        this.host = host;
        this.intentFilter = intentFilter;
        // Registration goes through the application context, so the receiver does not hold the
        // activity passed in.
        this.appContext = ContextUtils.applicationContext(activity);
    }

    /**
     * Обновить регистрацию обработчика широковещательных сообщений
     */
    private final void updateRegistration() {
        // регистрируем, если BroadCast Receiver включен ИЛИ есть слушатели
        if ((enabled || !listeners.isEmpty()) && registeredReceiver == null) {
                // registeredReceiver doubles as the registered flag; the null check keeps the same
                // filter from being registered twice.
                EventReceiver receiver = registeredReceiver = new EventReceiver(this);
                appContext.registerReceiver(receiver, intentFilter);
        }

        // снимаем регистрацию, если BroadCast Receiver выключен И слушателей нет
        if (!enabled && listeners.isEmpty() && registeredReceiver != null) {
            // Runs only when neither reason to stay registered remains, so an enabled receiver
            // stays registered even with no listeners.
            appContext.unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
        }
    }

    /**
     * Устанавливается новое состояние BroadCast Receiver
     * @param enabled новое состояние BroadCast Receiver
     */
    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Runs under the instance lock, so the flag change and the registration change happen
        // together with respect to isRegistered.
        updateRegistration();
    }

    /**
     * Рассылает событие всем слушателям
     * @param event событие
     */
    public final synchronized void dispatchEvent(Object event) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException. Every element must be a ReceiverListener, or the cast
        // throws ClassCastException.
        HashSet clone = new HashSet(listeners);

        for (Object listener : clone) {
            ((ReceiverListener)listener).onEvent(event);
        }
    }

    /**
     * Возвращает информацию о зарегистрированном широковещательном обработчике
     * @return true - зарегистрирован, false - не зарегистрирован
     */
    public final boolean isRegistered() {
        synchronized (this) {
            return registeredReceiver != null;
        }
    }

    /**
     * Обработка полученного широковещательного сообщения
     */
    protected abstract void onReceive(Context context, Intent intent);
}
