package de.dm.om.omcustomerengagement.abtest
