package com.evsadex.controlcenterios.controller;

/**
 * Controller holds a field of this type; the notification shade opens through NavigationService.
 */
public class ExpandNotificationController {
}
