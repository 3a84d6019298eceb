/*
 * Converts network settings into the app's Settings, CustomerData, AlarmGroup and AlarmTemplate
 * models, copying fields one to one. The Settings converters map each customer entry through the
 * CustomerData converter. That converter in turn maps the nested groups and templates through the
 * converters below. The only changed values are nested lists that arrive as null, which become
 * empty lists.
 */
@file:JvmName("NetworkModelSettingsKt")

package net.ut11.ccmp.blaulicht.network.models

import net.ut11.ccmp.blaulicht.models.AlarmGroup
import net.ut11.ccmp.blaulicht.models.AlarmTemplate
import net.ut11.ccmp.blaulicht.models.CustomerData
import net.ut11.ccmp.blaulicht.models.Settings

/**
 * Builds the same Settings as the toAppModel extension below, as a plain function that Java code
 * can call on the NetworkModelSettingsKt class.
 */
fun getAppModel(networkModelSettings: NetworkModelSettings)
        = Settings(
    allowLoudAlarmSettings = networkModelSettings.allowLoudAlarmSettings,
    canComposeAlarm = networkModelSettings.canComposeAlarm,
    showOutgoingAlarms = networkModelSettings.showOutgoingAlarms,
    alarmPhonenumber = networkModelSettings.alarmPhonenumber,
    customerData = networkModelSettings.customerData.map { it.toAppModel() },
    customerParticipationData = networkModelSettings.customerParticipationData.map { it.toAppModel() },
    pushToken = networkModelSettings.pushToken,
    appVersion = networkModelSettings.appVersion
)

fun NetworkModelSettings.toAppModel() = Settings(
    allowLoudAlarmSettings = allowLoudAlarmSettings,
    canComposeAlarm = canComposeAlarm,
    showOutgoingAlarms = showOutgoingAlarms,
    alarmPhonenumber = alarmPhonenumber,
    customerData = customerData.map { it.toAppModel() },
    customerParticipationData = customerParticipationData.map { it.toAppModel() },
    pushToken = pushToken,
    appVersion = appVersion
)

/**
 * A null alarmGroups, infoGroups or alarmTemplates list becomes emptyList(), so a customer without
 * templates still gets a non-null list. The features value is passed through unchanged.
 */
fun NetworkModelCustomerData.toAppModel() = CustomerData(
    customerNumber = customerNumber,
    customerName = customerName,
    alarmGroups = alarmGroups?.map { it.toAppModel() } ?: emptyList(),
    infoGroups = infoGroups?.map { it.toAppModel() } ?: emptyList(),
    alarmTemplates = alarmTemplates?.map { it.toAppModel() } ?: emptyList(),
    features = features
)

fun NetworkModelAlarmGroup.toAppModel() = AlarmGroup(
    name = name,
    code = code
)

/**
 * Arguments are positional, so text and code must stay in the order of AlarmTemplate's constructor
 * parameters.
 */
fun NetworkModelAlarmTemplate.toAppModel() = AlarmTemplate(
    text,
    code
)
