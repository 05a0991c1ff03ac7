package de.dm.om.omcustomerengagement.dynamicyield
