package com.evsadex.controlcenterios.service;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that the user grants notification access to. That access, which
 * AppUtils.checkIsNotificationAccess checks, lets MusicController read the active media sessions
 * under this component.
 */
public class NotificationListener extends NotificationListenerService {
}
