package org.galvotec.gshockGoogleSync.health

/** Health Connect as the Health tab reads it (its members come with that tab). */
interface IHealthConnectManager
